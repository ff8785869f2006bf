package com.garmevan.yyplayer.utils;

import android.util.Base64;

public class EncodeUtils {

    /**
     * Decodes Base64 text. Invalid input throws IllegalArgumentException.
     */
    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
