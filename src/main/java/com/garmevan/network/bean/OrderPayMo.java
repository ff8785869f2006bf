/*
 * Holds the answer to an order payment: code and msg report the outcome, and data, when present,
 * nests the WeChat pay request fields inside map.
 */
package com.garmevan.network.bean;

/**
 * Payment of an order (orderPay). With code "0000", null data means the cards paid it all.
 */
public class OrderPayMo {
    private String code;
    private String msg;
    /**
     * Callers must check for null here before reading getMap, because a successful code can come
     * with no data.
     */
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

    public static class DataBean {
        private MapBean map;

        public MapBean getMap() {
            return map;
        }

        /**
         * WeChat pay request.
         */
        public static class MapBean {
            /**
             * All four values stay as received text, to be passed on unchanged in the pay request.
             */
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
