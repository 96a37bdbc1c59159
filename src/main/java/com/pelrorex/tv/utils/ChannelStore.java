package com.pelrorex.tv.utils;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The group names of the playlist on screen, observed by the group list.
 */
public class ChannelStore {

    public static final ChannelStore shared = new ChannelStore();

    public final MutableLiveData<ArrayList<String>> liveData = new MutableLiveData<>();

    /**
     * Called on the main thread.
     */
    public void publish(ArrayList<String> groups) {
        liveData.setValue(groups);
    }
}
