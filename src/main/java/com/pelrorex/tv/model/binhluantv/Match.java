package com.pelrorex.tv.model.binhluantv;

import java.io.Serializable;
import java.util.Date;

/**
 * Passed between screens as an intent extra, hence Serializable. The no-argument constructor
 * leaves every field null, while MatchDetail calls methods on status and both logos, so those must
 * be set first.
 */
public class Match implements Serializable {

    private String url;
    private String leagueName;
    /**
     * MatchDetail compares this by exact text to pick the badge colour.
     */
    private String status;
    private String firstTeamName;
    private String firstTeamLogo;
    private String secondTeamName;
    private String secondTeamLogo;
    /**
     * time is display text shown as is; exactTime is a separate Date and is not derived from it
     * here.
     */
    private String time;
    private Date exactTime;
    /**
     * This class only stores and returns it.
     */
    private String referer;

    public Match(String url, String leagueName, String status, String firstTeamName, String firstTeamLogo, String secondTeamName, String secondTeamLogo, String time, Date exactTime, String referer) {
        this.url = url;
        this.leagueName = leagueName;
        this.status = status;
        this.firstTeamName = firstTeamName;
        this.firstTeamLogo = firstTeamLogo;
        this.secondTeamName = secondTeamName;
        this.secondTeamLogo = secondTeamLogo;
        this.time = time;
        this.exactTime = exactTime;
        this.referer = referer;
    }

    public Match() {
    }

    public Date getExactTime() {
        return exactTime;
    }

    public String getFirstTeamLogo() {
        return firstTeamLogo;
    }

    public String getFirstTeamName() {
        return firstTeamName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getReferer() {
        return referer;
    }

    public String getSecondTeamLogo() {
        return secondTeamLogo;
    }

    public String getSecondTeamName() {
        return secondTeamName;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setExactTime(Date exactTime) {
        this.exactTime = exactTime;
    }

    public void setFirstTeamLogo(String firstTeamLogo) {
        this.firstTeamLogo = firstTeamLogo;
    }

    public void setFirstTeamName(String firstTeamName) {
        this.firstTeamName = firstTeamName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setSecondTeamLogo(String secondTeamLogo) {
        this.secondTeamLogo = secondTeamLogo;
    }

    public void setSecondTeamName(String secondTeamName) {
        this.secondTeamName = secondTeamName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
