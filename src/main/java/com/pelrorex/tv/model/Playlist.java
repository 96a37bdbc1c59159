package com.pelrorex.tv.model;

import com.pelrorex.tv.model.tv.Channel;

import java.util.ArrayList;
import java.util.List;

public class Playlist {

    private String name;
    private String logo;
    private String url;
    private List<Channel> channels = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }
}
