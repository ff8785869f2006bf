package com.garmevan.network.bean;

import java.util.List;

/**
 * Shops of a merchant where a card is valid, one page at a time (shops).
 */
public class ShopMo {
    private String code;
    private int currentPage;
    private int totalPage;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String merchantName;
        private String address;

        public String getMerchantName() {
            return merchantName;
        }

        public String getAddress() {
            return address;
        }
    }
}
