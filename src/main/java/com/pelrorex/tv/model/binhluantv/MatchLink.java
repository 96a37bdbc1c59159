package com.pelrorex.tv.model.binhluantv;

import java.util.List;

import json.JsonKey;

/**
 * Both lists start null, so an absent key leaves null rather than empty.
 */
public class MatchLink {

    @JsonKey("streamsQuality")
    public List<String> streamsQuality = null;
    @JsonKey("streamsLink")
    public List<StreamLink> streamsLink = null;

    public MatchLink() {
    }
}
