package com.pelrorex.tv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.pelrorex.tv.model.tv.Channel;
import com.pelrorex.tv.utils.PlaylistDao;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** The playlist screen, started with a stored playlist whose M3U file a local server serves. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-logo=\"http://logo/a,b.png\" group-title=\"News\",VTV1\nhttp://s/vtv1\n"
            + "#EXTINF:-1 group-title=\"Sport\",K+\nhttp://s/kplus\n"
            + "#EXTINF:-1 group-title=\"News\",VTV2\nhttp://s/vtv2\n"
            + "#EXTINF:-1,Local\nhttp://s/local\n";

    private final Map<String, String> files = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = serve(exchange -> {
            String body = files.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    static HttpServer serve(HttpHandler handler) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ActivityController<MainActivity> open(String path) {
        ContentValues row = new ContentValues();
        row.put("name", "My list");
        row.put("logo", "none");
        row.put("url", "http://localhost:" + server.getAddress().getPort() + path);
        Context context = RuntimeEnvironment.getApplication();
        long id = new PlaylistDao(context).getWritableDatabase().insert("playlist", null, row);
        Intent intent = new Intent(context, MainActivity.class).putExtra("playlist_id", id);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        await(() -> controller.get().progressBar.getVisibility() == View.GONE);
        return controller;
    }

    static void await(BooleanSupplier condition) throws AssertionError {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Stands in for the remote config service's last delivery. */
    private static void storePlaylistConfig(String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .edit().putString("playlistConfig", value).commit();
    }

    private static List<String> groups(MainActivity activity) {
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < activity.channelList.getCount(); i++) {
            groups.add((String) activity.channelList.getItemAtPosition(i));
        }
        return groups;
    }

    private static List<String> grid(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (Channel channel : activity.channelAdapter.items) {
            names.add(channel.name);
        }
        return names;
    }

    @Test
    public void showsThePlaylistGroupedByGroup() {
        MainActivity activity = open("/list.m3u").get();
        // files is empty until here: the first fetch fails; the stored playlist's name still shows
        files.put("/list.m3u", M3U);
        assertEquals("My list", activity.nameView.getText().toString());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        activity = open("/list.m3u").get();
        assertEquals(List.of("News", "Sport", "Chưa phân nhóm"), groups(activity));
        assertEquals(0, activity.channelList.getCheckedItemPosition());
        assertEquals(List.of("VTV1", "VTV2"), grid(activity));
        assertEquals("http://logo/a,b.png", activity.channelAdapter.items.get(0).logo);
        assertEquals(View.VISIBLE, activity.channelGrid.getVisibility());
    }

    @Test
    public void tappingAGroupShowsItsChannels() {
        files.put("/list.m3u", M3U);
        MainActivity activity = open("/list.m3u").get();
        shadowOf(activity.channelList).performItemClick(1);
        assertEquals(List.of("K+"), grid(activity));
        shadowOf(activity.channelList).performItemClick(2);
        assertEquals(List.of("Local"), grid(activity));
    }

    @Test
    public void refreshesEveryIntervalUntilPaused() {
        files.put("/list.m3u", M3U);
        storePlaylistConfig("{\"update_interval\": 2}");
        ActivityController<MainActivity> controller = open("/list.m3u");
        MainActivity activity = controller.get();
        assertEquals(120000, activity.playlistUpdater.updateInterval);

        files.put("/list.m3u", "#EXTINF:-1 group-title=\"Movies\",HBO\nhttp://s/hbo\n");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120000));
        await(() -> groups(activity).equals(List.of("Movies")));
        assertEquals(List.of("HBO"), grid(activity));

        controller.pause();
        files.put("/list.m3u", M3U);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(240000));
        assertEquals(List.of("Movies"), groups(activity));
    }

    @Test
    public void invalidIntervalKeepsTheDefault() {
        files.put("/list.m3u", M3U);
        storePlaylistConfig("{");
        long fallback = new com.pelrorex.tv.utils.PlaylistUpdater(RuntimeEnvironment.getApplication()).updateInterval;
        assertEquals(fallback, open("/list.m3u").get().playlistUpdater.updateInterval);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.type == Log.WARN));
    }

    @Test
    public void aPlaylistWithoutChannelsShowsTheEmptyView() {
        files.put("/empty.m3u", "#EXTM3U\n");
        MainActivity activity = open("/empty.m3u").get();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.channelGrid.getVisibility());
    }
}
