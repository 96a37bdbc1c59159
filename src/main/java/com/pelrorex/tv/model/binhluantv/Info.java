package com.pelrorex.tv.model.binhluantv;

import json.JsonKey;

/**
 * One type serves the tournament, home and guest entries in MatchData.
 */
public class Info {

    @JsonKey("name")
    public String name;
    @JsonKey("imageHost")
    public String imageHost;

    public Info() {
    }

}
