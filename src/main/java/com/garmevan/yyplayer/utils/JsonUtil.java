/*
 * Wraps fastjson parsing and serialization and org.json field reads so that failures return a
 * fallback instead of throwing: null for objects, lists and strings, 0 for numbers, false for
 * booleans. Each String overload parses the text into a JSONObject and delegates to the matching
 * JSONObject overload, so malformed text and a missing field give the same fallback.
 */
package com.garmevan.yyplayer.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * Inner non-static class holding only string constants: field names for a response's state and
     * the values "1" and "0" compared against them.
     */
    public class JsonState{
        public final static String JSON_MESSAGE_STATE_SUCCESS = "1";
        public final static String JSON_MESSAGE_STATE_ERROR = "0";
        public final static String JSON_MESSAGE_STATE = "code";
        public final static String JSON_MESSAGE_STATUS = "status";
    }

    /**
     * Returns Object rather than T, so callers must cast the result.
     */
    public static <T> Object parseObject(String response, Class<T> clazz) {
        try {
            return JSON.parseObject(response, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJSONString(Object response) {
        try {
            return JSON.toJSONString(response);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> parseArray(String response, Class<T> clazz) {
        try {
            return JSON.parseArray(response, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getJsonString(JSONObject json, String name) {
        try {
            // A missing key or a null json yields null.
            return json.getString(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getJsonInt(JSONObject json, String name) {
        try {
            // A missing key, a value that cannot be read as an int, or a null json returns 0, the
            // same as a real 0.
            return json.getInt(name);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getJsonInt(String respose, String name) {
        try {
            // Malformed or null text throws here and is caught below, returning 0.
            JSONObject json = new JSONObject(respose);
            return getJsonInt(json, name);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getJsonLong(JSONObject json, String name) {
        try {
            return json.getLong(name);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getJsonLong(String respose, String name) {
        try {
            JSONObject json = new JSONObject(respose);
            return getJsonLong(json, name);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getJsonString(String response, String name) {
        try {
            JSONObject json = new JSONObject(response);
            return getJsonString(json, name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean getJsonBoolean(JSONObject json, String name) {
        try {
            return json.getBoolean(name);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getJsonBoolean(String respose, String name) {
        try {
            JSONObject json = new JSONObject(respose);
            return getJsonBoolean(json, name);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 处理订单数量
     */
    public static String getOrderNum(JSONObject json, String name) {
        // Caps the count at 99: "150" gives "99" and "42" gives "42"; text that is not an integer
        // leaves num at 0 and gives "0", and a missing key is caught and also gives "0".
        String orderNum = "0";
        //如果大于99那么默认显示99
        String strNum = "";
        try {
            strNum = json.getString(name);
            if (TextUtils.isEmpty(strNum)) {
                return orderNum;
            }
            Integer num = 0;
            try {num = Integer.valueOf(strNum);}catch (NumberFormatException e){e.printStackTrace();}
            if (num > 99) {
                num = 99;
            }
            orderNum = String.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderNum;
    }
}
