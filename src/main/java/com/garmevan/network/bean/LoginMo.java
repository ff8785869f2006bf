/*
 * Gson-parsed login answer: a code, the server's msg and the member's profile, all as strings.
 */
package com.garmevan.network.bean;

/**
 * The logged-in member (sendLogin).
 */
public class LoginMo {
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
        /**
         * This id is the value the viewer calls in ApiService send as their memberId field.
         */
        private String memberId;
        private String name;
        private String sex;
        /**
         * Registration time is kept as the server's text, with no date parsing here.
         */
        private String regTime;
        private String phone;
        private String imgUrl;

        public String getMemberId() {
            return memberId;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getRegTime() {
            return regTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
