/*
 * Gson-parsed list of the films a cinema shows. Unlike most answers it has no code field, so a
 * caller can only test data for null or empty.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * Films shown by a cinema, for its carousel (getCinemaDetailsBanner).
 */
public class CinemaDetailsBannerMo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Film id as text; the score, length, version and star fields beside it are display
         * strings and are never parsed here.
         */
        private String id;
        private String img;
        private String name;
        private String sc;
        private String dur;
        private String ver;
        private String star;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSc() {
            return sc;
        }

        public String getDur() {
            return dur;
        }

        public String getVer() {
            return ver;
        }

        public String getStar() {
            return star;
        }
    }
}
