/*
 * Gson-parsed page of films from getComing, all fields strings; there is no code field, so failure
 * shows only as a null or empty list.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * One page of hot or coming films (getComing).
 */
public class ComintMo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Film id as text; it names the film in other calls that take a film.
         */
        private String id;
        private String img;
        private String name;
        /**
         * Score, director, stars and version are display strings, never parsed here.
         */
        private String sc;
        private String dir;
        private String star;
        private String ver;
        /**
         * "4" = presale.
         */
        private String showst;
        /**
         * Release date "yyyy-MM-dd".
         */
        private String rt;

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

        public String getDir() {
            return dir;
        }

        public String getStar() {
            return star;
        }

        public String getVer() {
            return ver;
        }

        /**
         * Compare it as text, e.g. "4".equals(getShowst()), since it is a string and not an int.
         */
        public String getShowst() {
            return showst;
        }

        public String getRt() {
            return rt;
        }
    }
}
