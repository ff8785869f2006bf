/*
 * Gson-parsed seat map of a session. Seats come as JSON text that a caller must parse again, while
 * sections come already as objects; isName is an int, so it reads 0 when absent.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * Seat map of a session (getCinemaSeatsInfo).
 */
public class CinemaSeatsMo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String filmName;
        /**
         * 1 = one viewer per seat must be named.
         */
        private int isName;
        /**
         * JSON array text of SeatBean.
         */
        private String seats;
        /**
         * Each section carries only its id here; other keys in the JSON are dropped by Gson.
         */
        private List<SectionsBean> sections;

        public String getFilmName() {
            return filmName;
        }

        public int getIsName() {
            return isName;
        }

        public String getSeats() {
            return seats;
        }

        public List<SectionsBean> getSections() {
            return sections;
        }

        public static class SectionsBean {
            private String sectionId;

            public String getSectionId() {
                return sectionId;
            }
        }
    }
}
