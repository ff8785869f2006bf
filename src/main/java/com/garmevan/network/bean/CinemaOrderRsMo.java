/*
 * Gson-parsed answer of cinemaOrder: a code, the server's msg and the new orderId, or null data
 * when the order was not made.
 */
package com.garmevan.network.bean;

/**
 * The order made from the chosen seats (cinemaOrder).
 */
public class CinemaOrderRsMo {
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

    public static class DataBean {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
