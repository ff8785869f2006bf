package com.garmevan.network.bean;

/**
 * Answer to an SMS code request (getVerifyCode): msg "success" means sent.
 */
public class VerifyMo {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
