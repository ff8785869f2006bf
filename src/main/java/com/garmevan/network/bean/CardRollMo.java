/*
 * Gson-parsed answer of the card calls: code, server msg and a list of cards. Only DataBean is
 * Serializable; the outer wrapper is never meant to leave the screen that parsed it.
 */
package com.garmevan.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cards of a member (memberBind, memberBindList).
 */
public class CardRollMo {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable: lists of cards travel as intent extras.
     */
    public static class DataBean implements Serializable {
        private String cardNo;
        /**
         * "1" = usable for this order.
         */
        private String isUse;
        private String rate;
        /**
         * An int, so it reads 0 when the JSON has no such key; the setter lets a screen record a
         * local choice on the same object it later passes on.
         */
        private int selectedTimes;
        /**
         * Writable like selectedTimes, so the value read back may be one a screen set, not the
         * server's.
         */
        private String realEncAmt;
        private String source;
        /**
         * "3" and "4" are count cards.
         */
        private String useType;
        private String cardName;
        /**
         * Balance as shown ("100.00", or "5次" for a count card).
         */
        private String curbal;

        /**
         * Serializable with no declared serialVersionUID, so the default id is computed from the
         * class shape and any field change alters it.
         */
        public String getCardNo() {
            return cardNo;
        }

        public String getIsUse() {
            return isUse;
        }

        public String getRate() {
            return rate;
        }

        public int getSelectedTimes() {
            return selectedTimes;
        }

        public void setSelectedTimes(int selectedTimes) {
            this.selectedTimes = selectedTimes;
        }

        public String getRealEncAmt() {
            return realEncAmt;
        }

        public void setRealEncAmt(String realEncAmt) {
            this.realEncAmt = realEncAmt;
        }

        public String getSource() {
            return source;
        }

        public String getUseType() {
            return useType;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCurbal() {
            return curbal;
        }
    }
}
