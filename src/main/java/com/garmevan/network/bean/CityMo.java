/*
 * Gson-parsed hot city list; each row is a CityEntity, so key and spell stay null unless the JSON
 * carries them.
 */
package com.garmevan.network.bean;

import java.util.List;

/**
 * Hot cities (getHotCityList).
 */
public class CityMo {
    private List<CityEntity> data;

    public List<CityEntity> getData() {
        return data;
    }
}
