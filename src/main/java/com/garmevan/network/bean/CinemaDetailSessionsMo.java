package com.garmevan.network.bean;

import java.util.List;
import java.util.Map;

/**
 * Sessions of a film in a cinema, keyed by date "yyyy-MM-dd" (getCinemaDetailSessionsList).
 */
public class CinemaDetailSessionsMo {
    private String code;
    private Map<String, List<CinemaDetailSessionsItemMo>> data;

    public String getCode() {
        return code;
    }

    public Map<String, List<CinemaDetailSessionsItemMo>> getData() {
        return data;
    }
}
