/*
 * Gson-parsed merchant list: a code and rows holding a merchant id and an image URL.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * Merchants where a card is valid (merchants).
 */
public class MarketMo {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String merchantId;
        private String imgUrl;

        public String getMerchantId() {
            return merchantId;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
