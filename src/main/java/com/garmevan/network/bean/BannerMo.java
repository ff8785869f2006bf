package com.garmevan.network.bean;

import java.util.List;

/**
 * Home banners (getBannerList).
 */
public class BannerMo {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Id of the film the banner opens; null when the banner is not clickable.
         */
        private String firmId;
        private String imgUrl;

        public String getFirmId() {
            return firmId;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
