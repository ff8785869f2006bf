/*
 * Gson-parsed single film from getComingById: display strings for the film and a list of photo
 * entries. There is no code field, so failure is seen only as null data.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * One film (getComingById).
 */
public class FilmMo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String img;
        private String sc;
        private String star;
        private String dur;
        private String dir;
        private String rt;
        /**
         * Category and version are plain text as sent, never split into parts here.
         */
        private String category;
        private String ver;
        /**
         * Null when the JSON has no photos key, so a caller must check before iterating.
         */
        private List<PhotosBean> photos;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getSc() {
            return sc;
        }

        public String getStar() {
            return star;
        }

        public String getDur() {
            return dur;
        }

        public String getDir() {
            return dir;
        }

        public String getRt() {
            return rt;
        }

        public String getCategory() {
            return category;
        }

        public String getVer() {
            return ver;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public static class PhotosBean {
            /**
             * The photo entry's only field; its name must match the JSON key exactly for Gson to
             * fill it.
             */
            private String olonk;

            public String getOlonk() {
                return olonk;
            }
        }
    }
}
