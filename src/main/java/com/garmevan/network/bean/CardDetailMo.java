/*
 * Holds the scan answer: a top-level code plus one card, whose strings are kept exactly as sent,
 * with no parsing or formatting here.
 */
package com.garmevan.network.bean;

/**
 * A card found by its number (scan).
 */
public class CardDetailMo {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String cardNo;
        private String expireDate;
        /**
         * The balance is text, so any arithmetic on it needs parsing first.
         */
        private String curbal;
        private String cardName;
        /**
         * Base64 of the card image.
         */
        private String cardImg;
        /**
         * Text of the QR code; empty means no QR code.
         */
        private String imgUrl;

        public String getOrderId() {
            return orderId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getCurbal() {
            return curbal;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardImg() {
            return cardImg;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
