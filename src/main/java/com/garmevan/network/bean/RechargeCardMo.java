package com.garmevan.network.bean;

import java.io.Serializable;

/**
 * Recharge template of a card (allowRecharge).
 */
public class RechargeCardMo {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable: passed to the pay screen as an extra. Also used for its local amount rows.
     */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * Rate: "1.2" adds 20 %, "0.9" takes 10 % off, empty or "1" nothing.
         */
        private String reba;
        private String notice;
        /**
         * Local: amount row in yuan, its tip and whether it is picked.
         */
        private int price;
        private String tips;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getReba() {
            return reba;
        }

        public String getNotice() {
            return notice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
