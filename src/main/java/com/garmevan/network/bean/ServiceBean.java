package com.garmevan.network.bean;

/**
 * One service of a cinema, from CinemaDetailsMo's features text, parsed with fastjson.
 */
public class ServiceBean {
    private String featureName;
    private String featureDesc;

    public ServiceBean() {
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureDesc() {
        return featureDesc;
    }

    public void setFeatureDesc(String featureDesc) {
        this.featureDesc = featureDesc;
    }
}
