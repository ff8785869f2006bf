package com.garmevan.yyplayer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevan.network.bean.CityEntity;

import java.util.List;
import java.util.Map;

public class ProjectUtils {

    private static final String CITY_FILE_NAME = "city.json";

    /**
     * Looks the city up by name in the city.json asset ({"data": {"A": [{name, spell, code}], ...}}).
     * AMap names end in "市" ("北京市") while the file may hold "北京", so both forms match.
     * An empty name, an unknown name or an unreadable file gives null.
     */
    public static CityEntity getCityInfoWithJson(Context context, String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        String fullName = cityName.trim();
        String shortName = fullName.endsWith("市") ? fullName.substring(0, fullName.length() - 1) : fullName;
        String jsonStr = JsonReadUtil.getJsonStr(context, CITY_FILE_NAME);
        try {
            JSONObject jsonObject = JSON.parseObject(JsonUtil.getJsonString(jsonStr, "data"));
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                List<CityEntity> cityList = JsonUtil.parseArray(entry.getValue().toString(), CityEntity.class);
                if (cityList == null) {
                    continue;
                }
                for (CityEntity city : cityList) {
                    if (fullName.equals(city.getName()) || shortName.equals(city.getName())) {
                        return city;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
