package com.garmevan.network.bean;

/**
 * An answer without data (cancelOrder, deleteOrder, changePassword).
 */
public class NoDataMo {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
