package com.garmevan.network.bean;

/**
 * Answer to the profile upload (updatePersonal): data is the new avatar URL.
 */
public class UploadImageMo {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
