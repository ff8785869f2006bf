/*
 * Gson-parsed answer of orderById: a code plus one order with cinema, film, seat, amounts and
 * ticket codes. Coordinates are doubles and read 0.0 when absent; every other field is a string
 * kept as sent.
 */
package com.garmevan.network.bean;

/**
 * One order (orderById).
 */
public class OrderDetailMo {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        /**
         * Status is text, so compare it with equals, not ==.
         */
        private String orderStatus;
        private String orderTime;
        private String phone;
        private String cinemaName;
        private String cinemaAddr;
        private String tel;
        private double longitude;
        private double latitude;
        private String img;
        private String filmName;
        private String ver;
        private String star;
        private String hallName;
        private String rowNo;
        private String columnNo;
        private String showStartTime;
        /**
         * Both amounts are strings, so showing them needs no parsing but comparing them does.
         */
        private String realAmt;
        private String shouldAmt;
        /**
         * "|"-separated, paired with ticketCodeName.
         */
        private String ticketCode;
        /**
         * Split both strings with split("\\|"), since a bare "|" is an empty regex alternation and
         * splits between every character.
         */
        private String ticketCodeName;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public String getCinemaAddr() {
            return cinemaAddr;
        }

        public String getTel() {
            return tel;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getImg() {
            return img;
        }

        public String getFilmName() {
            return filmName;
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

        public String getRealAmt() {
            return realAmt;
        }

        public String getShouldAmt() {
            return shouldAmt;
        }

        public String getTicketCode() {
            return ticketCode;
        }

        public String getTicketCodeName() {
            return ticketCodeName;
        }
    }
}
