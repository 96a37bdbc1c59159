package com.pelrorex.tv.model.binhluantv;

import json.JsonKey;

/**
 * Raw list entry from the match feed. Dates, times and scores stay strings as sent; team and
 * tournament details come as Info objects.
 */
public class MatchData {

    @JsonKey("id")
    public String id;
    @JsonKey("dayinweek")
    public String dayinweek;
    @JsonKey("dateStartPlay")
    public String dateStartPlay;
    @JsonKey("timeStartPlay")
    public String timeStartPlay;
    @JsonKey("tournamentInfo")
    public Info tournamentInfo;
    @JsonKey("homeInfo")
    public Info homeInfo;
    @JsonKey("guestInfo")
    public Info guestInfo;
    @JsonKey("dateStartPlayMod")
    public String dateStartPlayMod;
    @JsonKey("timeStartPlayMod")
    public String timeStartPlayMod;
    @JsonKey("homeScore")
    public String homeScore;
    @JsonKey("guestScore")
    public String guestScore;

    public MatchData() {
    }

}
