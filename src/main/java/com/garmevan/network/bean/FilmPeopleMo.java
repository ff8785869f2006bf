package com.garmevan.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Film viewers of a member (getPapers, papersBind, papersRemove).
 */
public class FilmPeopleMo {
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
     * Serializable: the chosen viewers travel as an intent extra.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String idNo;
        /**
         * "1" 身份证, "2" 护照, "3" 台胞证, "4" 港澳通行证.
         */
        private String idType;
        /**
         * Local: ticked in the list.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getIdType() {
            return idType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
