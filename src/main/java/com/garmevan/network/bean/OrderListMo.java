/*
 * Holds a member's order list as parsed from a response: one DataBean per order, with status,
 * cinema, film, amounts, hall, seat and ticket code all as text.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * Orders of a member (orderList).
 */
public class OrderListMo {
    /**
     * Null when the response carries no data, since nothing here sets a default, so check it
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only getters exist and no constructor takes values, so instances get their values from the
     * JSON parser by reflection.
     */
    public static class DataBean {
        private String orderId;
        private String orderStatus;
        private String cinemaName;
        private String img;
        private String filmName;
        /**
         * Both amounts are text as received; parse them before comparing or summing.
         */
        private String realAmt;
        private String shouldAmt;
        private String ver;
        private String star;
        private String hallName;
        /**
         * Row and column are text as well; parse them before any arithmetic.
         */
        private String rowNo;
        private String columnNo;
        private String showStartTime;
        private String ticketCode;
        private String ticketCodeName;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public String getImg() {
            return img;
        }

        public String getFilmName() {
            return filmName;
        }

        public String getRealAmt() {
            return realAmt;
        }

        public String getShouldAmt() {
            return shouldAmt;
        }

        public String getVer() {
            return ver;
        }

        public String getStar() {
            return star;
        }

        public String getHallName() {
            return hallName;
        }

        public String getRowNo() {
            return rowNo;
        }

        public String getColumnNo() {
            return columnNo;
        }

        public String getShowStartTime() {
            return showStartTime;
        }

        public String getTicketCode() {
            return ticketCode;
        }

        public String getTicketCodeName() {
            return ticketCodeName;
        }
    }
}
