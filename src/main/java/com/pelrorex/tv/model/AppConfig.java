/*
 * Holds app configuration values tied to JSON keys by JsonKey annotations, with a toString that
 * prints every field.
 */
package com.pelrorex.tv.model;

import java.util.ArrayList;

import json.JsonKey;

public class AppConfig {

    /**
     * Boxed Boolean, unlike the primitive int version, so it can be null, and toString then prints
     * null.
     */
    @JsonKey("isActive")
    public Boolean isActive;

    @JsonKey("version")
    public int version;


    @JsonKey("url")
    public String url;

    @JsonKey("appPackages")
    public ArrayList<String> appPackages;


    @Override
    public String toString() {
        return "AppConfig{" +
                "isActive=" + isActive +
                ", version=" + version +
                ", url='" + url + '\'' +
                ", appPackages=" + appPackages +
                '}';
    }
}
