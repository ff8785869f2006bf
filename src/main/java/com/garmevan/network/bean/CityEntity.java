package com.garmevan.network.bean;

/**
 * A city: a row of the city.json asset (parsed with fastjson) or of the hot city list.
 */
public class CityEntity {
    private String name;
    /**
     * Section letter of the city list.
     */
    private String key;
    private String spell;
    private String code;

    public CityEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
