/*
 * Gson-parsed answer of cinemaOrderFind: a code plus one pending order whose fields are all
 * strings. Ids, amounts, seat and times are kept as the server sent them, so a caller parses any
 * of them it needs as numbers.
 */
package com.garmevan.network.bean;

/**
 * An order waiting for payment (cinemaOrderFind).
 */
public class CinemaOrderMo {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Ids of the cinema, session, film and channel behind the order, all opaque text.
         */
        private String cinemaId;
        private String circulateId;
        private String filmId;
        private String channelId;
        /**
         * Amount due, in yuan.
         */
        private String shouldAmt;
        /**
         * A second amount beside shouldAmt; both are strings, so neither is rounded or checked
         * here.
         */
        private String price;
        private String cinemaName;
        private String cinemaAddr;
        private String showStartTime;
        /**
         * Lock time stays text, unlike time, which is already a remaining duration.
         */
        private String lockTime;
        private String phone;
        /**
         * Row and column arrive as strings, so a caller must not assume they are numeric.
         */
        private String rowNo;
        private String columnNo;
        private String hallName;
        /**
         * Remaining payment time in milliseconds.
         */
        private String time;

        public String getCinemaId() {
            return cinemaId;
        }

        public String getCirculateId() {
            return circulateId;
        }

        public String getFilmId() {
            return filmId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getShouldAmt() {
            return shouldAmt;
        }

        public String getPrice() {
            return price;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public String getCinemaAddr() {
            return cinemaAddr;
        }

        public String getShowStartTime() {
            return showStartTime;
        }

        public String getLockTime() {
            return lockTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getRowNo() {
            return rowNo;
        }

        public String getColumnNo() {
            return columnNo;
        }

        public String getHallName() {
            return hallName;
        }

        /**
         * A countdown needs this parsed first, e.g. Long.parseLong("90000") gives 90 seconds.
         */
        public String getTime() {
            return time;
        }
    }
}
