/*
 * Gson fills these private fields by name from the area answer, so a renamed field stops receiving
 * its key and stays null.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * Districts of a city (area).
 */
public class AreaMo {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
