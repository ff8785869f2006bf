/*
 * Stores the logged-in user and a few strings in the default MMKV instance, which must be
 * initialized before any call; the user is a Parcelable under the key in TOKEN, and login means
 * only that it decodes.
 */
package com.garmevan.yyplayer.utils;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.garmevan.yyplayer.UserInfoBean;

public class MMKVKey {
    public static final String TOKEN = "user";

    public static UserInfoBean getUserInfo() {
        UserInfoBean userInfo = MMKV.defaultMMKV().decodeParcelable(TOKEN, UserInfoBean.class);
        return userInfo;
    }

    public static String getChannelId() {
        return MMKV.defaultMMKV().decodeString("channelId");
    }

    public static boolean setChannelId(String channelId) {
        return MMKV.defaultMMKV().encode("channelId", channelId);
    }

    public static String getIsName() {
        return MMKV.defaultMMKV().decodeString("isName");
    }

    public static boolean setIsName(String isName) {
        return MMKV.defaultMMKV().encode("isName", isName);
    }

    public static boolean isLogin() {
        UserInfoBean userInfo = getUserInfo();
        if (userInfo != null) {
            return true;
        }
        return false;
    }

    public static void changeUserInfo(String imgUrl, String name) {
        // Call only after login: with no stored user the decoded record is null, so a non-empty
        // argument makes the setter call throw.
        UserInfoBean userInfo = MMKV.defaultMMKV().decodeParcelable(TOKEN, UserInfoBean.class);
        if(!TextUtils.isEmpty(imgUrl))userInfo.setImgUrl(imgUrl);
        if(!TextUtils.isEmpty(name))userInfo.setName(name);
        MMKV.defaultMMKV().encode(TOKEN, userInfo);
    }

    public static void clearAllSp() {
        // clearAll removes every key in the default instance, including channelId and isName, not
        // just the user.
        MMKV.defaultMMKV().clearAll();
    }
}
