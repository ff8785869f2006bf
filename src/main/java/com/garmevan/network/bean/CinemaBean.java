/*
 * Gson-parsed answer of cinemaById: a code plus the cinema's phone, address and line types, all
 * kept as the server sent them.
 */
package com.garmevan.network.bean;

/**
 * One cinema where a card is valid (cinemaById).
 */
public class CinemaBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tel;
        private String cinemaAddr;
        /**
         * The same three fields have setters in CinemasMo.DataBean, so this answer can fill a row
         * there.
         */
        private String lineTypes;

        public String getTel() {
            return tel;
        }

        public String getCinemaAddr() {
            return cinemaAddr;
        }

        public String getLineTypes() {
            return lineTypes;
        }
    }
}
