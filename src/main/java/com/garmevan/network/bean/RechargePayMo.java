/*
 * Holds the answer to a recharge: a code, a message and the WeChat pay request fields, all as
 * received text.
 */
package com.garmevan.network.bean;

/**
 * WeChat pay request for a recharge (recharge).
 */
public class RechargePayMo {
    private String code;
    private String msg;
    /**
     * Null when the response has none; check it before reading the pay fields.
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
