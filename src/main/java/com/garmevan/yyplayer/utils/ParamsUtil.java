package com.garmevan.yyplayer.utils;

import android.text.TextUtils;

import com.garmevan.yyplayer.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Base request params. Each call returns a new map that the caller adds to.
 */
public class ParamsUtil {

    /**
     * channelId only, for Map<String, Object> requests.
     */
    public static Map<String, Object> getChannelIdMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId());
        return map;
    }

    /**
     * channelId only, for Map<String, String> requests.
     */
    public static Map<String, String> getChannelIdMap2() {
        Map<String, String> map = new HashMap<>();
        map.put("channelId", channelId());
        return map;
    }

    /**
     * channelId plus the stored user's memberId; params (may be null) are copied in.
     */
    public static Map<String, Object> setCommonParames(Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) map.putAll(params);
        map.put("channelId", channelId());
        String memberId = memberId();
        if (memberId != null) map.put("memberId", memberId);
        return map;
    }

    /**
     * As setCommonParames, for Map<String, String> requests. Without a stored user no memberId is put.
     */
    public static Map<String, String> setCommonParames2(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) map.putAll(params);
        map.put("channelId", channelId());
        String memberId = memberId();
        if (memberId != null) map.put("memberId", memberId);
        return map;
    }

    private static String channelId() {
        String channelId = MMKVKey.getChannelId();
        return TextUtils.isEmpty(channelId) ? "" : channelId;
    }

    private static String memberId() {
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        return userInfo == null ? null : userInfo.getMemberId();
    }
}
