package com.pelrorex.tv.model;

import java.util.ArrayList;

import m5.b_2;

public class AppConfig {

    /**
     * Boxed Boolean, so it stays null rather than false when never set.
     */
    @b_2("isActive")
    public Boolean isActive;

    /**
     * Primitive int, so an unset version reads as 0.
     */
    @b_2("version")
    public int version;


    @b_2("url")
    public String url;

    @b_2("appPackages")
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
