/*
 * Holds one session as text fields straight from JSON; nothing is parsed or checked here. Its ids
 * identify the session for later seat and order calls, and Serializable needs every field type to
 * be serializable, which Strings are.
 */
package com.garmevan.network.bean;

import java.io.Serializable;

/**
 * One session of a film in a cinema. Serializable: it is passed to the seat screen as an extra.
 */
public class CinemaDetailSessionsItemMo implements Serializable {
    /**
     * Start and close times stay strings, so any sorting or comparing needs parsing first.
     */
    private String startTime;
    private String closeTime;
    private String language;
    private String showVersionType;
    private String hallName;
    private String price;
    private String cinemaId;
    /**
     * Both showId and circulateId come from the server as opaque strings.
     */
    private String showId;
    private String circulateId;

    public String getStartTime() {
        return startTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getLanguage() {
        return language;
    }

    public String getShowVersionType() {
        return showVersionType;
    }

    public String getHallName() {
        return hallName;
    }

    public String getPrice() {
        return price;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public String getShowId() {
        return showId;
    }

    public String getCirculateId() {
        return circulateId;
    }
}
