package com.pelrorex.tv.model.tv;

import java.io.Serializable;
import java.util.HashMap;

import json.JsonKey;

/**
 * Serialized as part of Channel, so its fields must stay serializable.
 */
public class Prerequest implements Serializable{

    @JsonKey("url")
    public String url;
    @JsonKey("regex")
    public String regex;
    @JsonKey("method")
    public String method;
    @JsonKey("body")
    public String body;
    @JsonKey("cache")
    public boolean cache;
    /**
     * The hyphenated key cannot be a Java name, so the annotation maps it to contentType.
     */
    @JsonKey("Content-Type")
    public String contentType;
    @JsonKey("header")
    public HashMap<String, String> header;

}
