package com.pelrorex.tv.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelrorex.tv.model.Playlist;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listeners.PlaylistLoadCallback;
import update.UpdateTask;

/**
 * The state of the playlist screen's periodic refresh; UpdateTask does the work.
 */
public class PlaylistUpdater {

    /**
     * Milliseconds between refreshes.
     */
    public long updateInterval = 5 * 60 * 1000;
    public boolean running;
    public Handler handler = new Handler(Looper.getMainLooper());
    public UpdateTask updateTask;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;
    public PlaylistLoadCallback callback;
    public Playlist playlist;

    public PlaylistUpdater(Context context) {
        this.context = context;
    }
}
