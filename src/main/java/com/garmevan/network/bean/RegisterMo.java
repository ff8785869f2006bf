package com.garmevan.network.bean;

/**
 * Answer to a registration (sendRegister): "1017" and "1018" are the failures.
 */
public class RegisterMo {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
