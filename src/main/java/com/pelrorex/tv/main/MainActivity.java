/*
 * Shows one stored playlist's logo, name and channels in a three-column grid, grouped by each
 * channel's group field. onCreate reads the playlist id from the launching intent and loads the
 * playlist. It may take a refresh interval from remote config, then starts a background fetch of
 * the playlist URL on a new thread. applyPlaylist rebuilds the static group map, publishes the
 * group names through ChannelStore.shared and shows the first group. onResume schedules an
 * UpdateTask on the updater's handler and onPause cancels it; onDestroy also shuts the executor
 * down and clears the updater's references and the published groups.
 */
package com.pelrorex.tv.main;

import tasks.PlaylistFetchTask;

import listeners.ChannelClickListener;
import listeners.PlaylistLoadCallback;
import listeners.PlaylistObserver;

import update.UpdateTask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrorex.tv.R;
import com.pelrorex.tv.model.tv.Channel;
import com.pelrorex.tv.model.Playlist;
import com.pelrorex.tv.utils.ChannelStore;
import com.pelrorex.tv.utils.PlaylistDao;
import com.pelrorex.tv.utils.PlaylistUpdater;
import com.pelrorex.tv.utils.RemoteConfig;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.json.JSONObject;

import adapter.ChannelAdapter;

public class MainActivity extends BaseActivity {
    public ImageView logoView;
    public TextView nameView;
    public RecyclerView channelGrid;
    public ChannelAdapter channelAdapter;
    public TextView emptyView;
    public ProgressBar progressBar;
    public ListView channelList;

    public PlaylistUpdater playlistUpdater;

    public Playlist playlist;
    public final ArrayList channelBuffer = new ArrayList<>();
    public static LinkedHashMap<String, ArrayList<Channel>> groupedChannels;
    public static String selectedGroup = "";
    public boolean firstResume = true;
    public static int selectedPosition = -1;
    public static String playlistUrl = "";
    public static String categoryDomain = "";

    /**
     * Copies the given channels into the activity's playlist and rebuilds the static
     * groupedChannels from scratch. LinkedHashMap keeps groups in order of first appearance:
     * channels in groups A, B, A give keys [A, B], with two channels under A. A null or blank
     * group is replaced by a fixed fallback name, so no key is blank.
     */
    public static void applyPlaylist(MainActivity activity, Playlist playlist){
        activity.playlist.setChannels(playlist.getChannels());
        groupedChannels = new LinkedHashMap<>();

        for(Channel channel : playlist.getChannels()) {
            String group = channel.getGroup();
            if (group == null || group.trim().isEmpty()) {
                group = "Chưa phân nhóm";
            }

            if (!groupedChannels.containsKey(group)) {
                groupedChannels.put(group, new ArrayList<>());
            }
            groupedChannels.get(group).add(channel);
        }

        ArrayList<String> groupList = groupedChannels.keySet()
                .stream()
                .collect(Collectors.toCollection(ArrayList::new));

        // With no channels the list is empty and selectedGroup becomes empty. Since no key is
        // blank, the lookup below returns null, which showChannels treats as an empty list.
        selectedGroup = groupList.isEmpty() ? "" : groupList.get(0);
        ChannelStore.shared.publish(groupList);

        activity.showChannels(groupedChannels.get(selectedGroup));
    }

    /**
     * Sets the layout manager and adapter again on each call, then hides the spinner. A null or
     * empty list shows emptyView instead of the grid. Otherwise the adapter's items field is set
     * to this same list object, not a copy.
     */
    public final void showChannels(ArrayList<Channel> channels) {
        channelGrid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        channelGrid.setAdapter(channelAdapter);

        progressBar.setVisibility(View.GONE);
        if (channels != null && channels.size() != 0) {
            emptyView.setVisibility(View.GONE);
            channelGrid.setVisibility(View.VISIBLE);
            channelAdapter.items = channels;
            channelAdapter.notifyDataSetChanged();
            return;
        }
        channelGrid.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RemoteConfig must be initialised before its instance is read for playlistConfig.
        RemoteConfig.init(this);

        setContentView(R.layout.activity_playlist_detail);

        logoView = findViewById(R.id.logoView);
        nameView = findViewById(R.id.nameView);

        channelGrid = findViewById(R.id.channelGrid);
        channelAdapter = new ChannelAdapter();
        channelGrid.setAdapter(channelAdapter);

        emptyView = findViewById(R.id.emptyView);

        progressBar = findViewById(R.id.progressBar);
        channelList = findViewById(R.id.channelList);

        ChannelStore.shared.liveData.observe(this, new PlaylistObserver(this));

        channelList.setOnItemClickListener(new ChannelClickListener(this));

        playlistUpdater = new PlaylistUpdater(this);
        try {
            String configStr = RemoteConfig.instance.getString("playlistConfig");

            // The config is JSON text, and update_interval is in minutes, converted to
            // milliseconds: 5 gives 5 * 60 * 1000 = 300000. An empty string, a missing key or any
            // parse failure keeps the updater's existing interval, with failures only logged.
            if (!configStr.isEmpty()) {
                JSONObject json = new JSONObject(configStr);

                if (json.has("update_interval")) {
                    long intervalMinutes = json.getLong("update_interval");
                    playlistUpdater.updateInterval = intervalMinutes * 60 * 1000;
                }
            }
        } catch (Exception e) {
            Log.w("MainActivity", "Failed to parse update interval from remote config, using default: " + e.getMessage());
        }

        Intent intent = getIntent();
        // With no extra in the intent, -1 is passed to find.
        long playlistId = intent.getLongExtra("playlist_id", -1);
        playlist = new PlaylistDao(this).find(playlistId);

        // Logo values starting with "http" are loaded as a URL; any other value goes through the
        // asDrawable request.
        if(playlist.getLogo().startsWith("http")) {
            Glide.with(this).load(playlist.getLogo()).into(logoView);
        } else {
            Glide.with(this).asDrawable().load(playlist.getLogo()).into(logoView);
        }

        nameView.setText(playlist.getName());

        // Static field, so the URL of the last opened playlist is shared by all instances and
        // stays set after this activity ends.
        playlistUrl = playlist.getUrl();

        // This first fetch runs on a plain new thread, separate from the updater's handler and
        // executor, and its callback holds a reference to this activity.
        new Thread(new PlaylistFetchTask(playlist.getUrl(), new PlaylistLoadCallback(this))).start();
    }

    // cleanup when activity destroyed
    @Override
    public final void onDestroy() {
        // Order matters. running is cleared and the pending task removed before the executor shuts
        // down. Then context, callback and playlist are nulled so the updater no longer refers to
        // this activity.
        if (playlistUpdater != null) {
            playlistUpdater.running = false;
            Handler handler = playlistUpdater.handler;
            if (handler != null) {
                UpdateTask task = playlistUpdater.updateTask;
                if (task != null) {
                    handler.removeCallbacks(task);
                    playlistUpdater.updateTask = null;
                }
            }
            ExecutorService executor = playlistUpdater.executor;
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
            }
            playlistUpdater.context = null;
            playlistUpdater.callback = null;
            playlistUpdater.playlist = null;
        }

        // Publishing an empty list clears the group names held by ChannelStore.shared for its
        // observers.
        ChannelStore.shared.publish(new ArrayList<String>());

        super.onDestroy();
    }

    // Pause update when activity paused
    @Override
    public final void onPause() {
        super.onPause();
        // Unlike onDestroy, only the pending task and the running flag are reset here. The
        // executor and references are kept so onResume can schedule again.
        if (playlistUpdater != null) {
            playlistUpdater.running = false;
            Handler handler = playlistUpdater.handler;
            if (handler != null) {
                UpdateTask task = playlistUpdater.updateTask;
                if (task != null) {
                    handler.removeCallbacks(task);
                    playlistUpdater.updateTask = null;
                }
            }
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Marks the first row of channelList as checked once creation has completed.
        channelList.setItemChecked(0, true);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (playlistUpdater != null && playlist != null) {
            // The first resume waits a full interval; later resumes refresh at once
            long delay;
            if (firstResume) {
                delay = playlistUpdater.updateInterval;
                firstResume = false;
            } else {
                delay = 0L;
            }
            PlaylistLoadCallback callback = new PlaylistLoadCallback(this);
            // A task is posted only while running is false, and onPause and onDestroy reset that
            // flag, so repeated resumes do not stack tasks. firstResume is cleared even when
            // nothing is posted, so any later post uses delay 0.
            if (!playlistUpdater.running) {
                playlistUpdater.playlist = playlist;
                playlistUpdater.callback = callback;
                playlistUpdater.running = true;
                UpdateTask task = new UpdateTask(playlistUpdater);
                playlistUpdater.updateTask = task;
                playlistUpdater.handler.postDelayed(task, delay);
            }
        }
    }
}
