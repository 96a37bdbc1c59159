package com.pelrorex.tv.model.binhluantv;

import json.JsonKey;

/**
 * Has only a two-argument constructor, unlike the other models here, which have a no-argument one.
 */
public class StreamLink {
    @JsonKey("link")
    public String link;
    @JsonKey("label")
    public String label;

    public StreamLink(String link, String label) {
        this.link = link;
        this.label = label;
    }
}
