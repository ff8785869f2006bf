/*
 * Reads a text asset by name and returns its lines joined with the line breaks dropped. An open or
 * read failure prints the trace and returns whatever was read so far, an empty string if nothing
 * was.
 */
package com.garmevan.yyplayer.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonReadUtil {
    public static String getJsonStr(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (InputStream sp = assetManager.open(name);
             BufferedReader br = new BufferedReader(new InputStreamReader(sp))) {
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
