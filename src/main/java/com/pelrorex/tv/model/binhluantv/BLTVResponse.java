package com.pelrorex.tv.model.binhluantv;

import java.util.List;

import json.JsonKey;

/**
 * Top-level reply of the match feed, holding a title and the list of entries.
 */
public class BLTVResponse {

    @JsonKey("title")
    public String title;
    @JsonKey("data")
    public List<MatchData> data = null;

    public BLTVResponse() {
    }
}
