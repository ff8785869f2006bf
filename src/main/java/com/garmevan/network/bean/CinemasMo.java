/*
 * Gson-parsed page of cinemas where a card is valid, with paging counters and rows. currentPage
 * and totalPage are ints, so both read 0 when the keys are absent. Rows have setters for the
 * fields also found in CinemaBean and a local selected flag that Gson leaves false.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * Cinemas where a card is valid, one page at a time (cinemas).
 */
public class CinemasMo {
    private String code;
    private int currentPage;
    private int totalPage;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Mutable by design: address, phone and line types can be set after parsing, so the row a list
     * shows may differ from what cinemas sent.
     */
    public static class DataBean {
        private String cinemaId;
        private String cinemaName;
        private String cinemaAddr;
        private String tel;
        private String lineTypes;
        /**
         * Local: the row is expanded.
         */
        private boolean selected;

        public String getCinemaId() {
            return cinemaId;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public String getCinemaAddr() {
            return cinemaAddr;
        }

        /**
         * The three setters take the same fields CinemaBean carries, so a cinemaById answer can
         * fill them in.
         */
        public void setCinemaAddr(String cinemaAddr) {
            this.cinemaAddr = cinemaAddr;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getLineTypes() {
            return lineTypes;
        }

        public void setLineTypes(String lineTypes) {
            this.lineTypes = lineTypes;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
