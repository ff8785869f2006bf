/*
 * Gson-parsed list of a city's cinemas, every field kept as text; there is no code field, so only
 * a null or empty list shows failure.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * Cinemas of a city (getCinemaList).
 */
public class CinemaMo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cinemaId;
        private String cinemaName;
        private String cinemaAddr;
        /**
         * Distance and price are strings as sent, with no unit added or conversion done.
         */
        private String distance;
        private String price;

        public String getCinemaId() {
            return cinemaId;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public String getCinemaAddr() {
            return cinemaAddr;
        }

        public String getDistance() {
            return distance;
        }

        public String getPrice() {
            return price;
        }
    }
}
