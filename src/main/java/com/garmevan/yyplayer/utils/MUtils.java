package com.garmevan.yyplayer.utils;

public class MUtils {

    /**
     * Null gives "", anything else is returned as it is.
     */
    public static String getNotNull(String s) {
        return s == null ? "" : s;
    }
}
