package com.garmevan.yyplayer.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    /**
     * The Base64 text of s (UTF-8 bytes, no line breaks). Null gives "".
     */
    public static String getBase64(String s) {
        if (s == null) {
            return "";
        }
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
