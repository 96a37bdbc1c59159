package com.pelrorex.tv.model.tv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import json.JsonKey;

/**
 * Serializable, so every field type, including Prerequest, must be serializable too. Several JSON
 * keys differ from field names; for example, "video" maps to isVideo and "mask" to usingMask.
 */
public class Channel implements Serializable {

    /**
     * These values are meant for token, which is read from the JSON "token" key.
     */
    public final static int NOT_USING_TOKEN = 0;
    public final static int FIRST_TIME_TOKEN = 1;
    public final static int REGULARLY_TOKEN = 2;

    @JsonKey("name")
    public String name;
    @JsonKey("logo")
    public String logo;
    @JsonKey("url")
    public String url;
    @JsonKey("video")
    public boolean isVideo;
    @JsonKey("preferLang")
    public String preferLang;
    @JsonKey("displayName")
    public String displayName;
    @JsonKey("aspectRatio")
    public String aspectRatio;
    @JsonKey("disable")
    public boolean isDisabled;
    @JsonKey("vip")
    public boolean isVip;
    @JsonKey("token")
    public int token;
    @JsonKey("prerequest")
    public ArrayList<Prerequest> prerequests;
    @JsonKey("hlicense")
    public HashMap<String, String> hlicense;
    @JsonKey("wlicense")
    public HashMap<String, String> wlicense;
    @JsonKey("certs")
    public ArrayList<HashMap<String, String>> certs;
    @JsonKey("mask")
    public boolean usingMask;
    @JsonKey("header")
    public HashMap<String, String> header;
    @JsonKey("group")
    public String group;

    public String getGroup() {
        return group;
    }

}
