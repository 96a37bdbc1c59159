package com.pelrorex.tv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import com.pelrorex.tv.R;
import com.pelrorex.tv.model.binhluantv.Match;
import com.sun.net.httpserver.HttpServer;

import common.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The match screen, started by its intent, with its links served by a local server. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    private HttpServer server;
    private volatile String query;
    private volatile String answer;
    private volatile int status = 200;

    @Before
    public void serve() throws Exception {
        server = MainActivityTest.serve(exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ActivityController<MatchDetail> open(String status) {
        Match match = new Match("http://localhost:" + server.getAddress().getPort() + "/match", "Premier League", status,
                "Arsenal", "http://x/inverse-crest.svg", "Chelsea", "http://localhost:1/chelsea.png", "20:00", null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetail.class)
                .putExtra("match", match).putExtra("categoryKey", "football");
        return Robolectric.buildActivity(MatchDetail.class, intent).setup();
    }

    @Test
    public void showsTheMatchAndOneButtonPerLink() {
        answer = "{\"streamsQuality\":[\"HD\",\"SD\"],\"streamsLink\":[{\"link\":\"http://s/hd.m3u8\",\"label\":\"HD\"},"
                + "{\"link\":\"http://s/sd.m3u8\",\"label\":\"SD\"}]}";
        MatchDetail activity = open("Đang diễn ra").get();
        MainActivityTest.await(() -> activity.linkListLayout.getVisibility() == View.VISIBLE);

        assertEquals("category=football", query);
        assertEquals("Premier League", activity.leagueNameView.getText().toString());
        assertEquals("Arsenal", activity.firstTeamNameView.getText().toString());
        assertEquals("Chelsea", activity.secondTeamNameView.getText().toString());
        assertEquals("20:00", activity.timeView.getText().toString());
        assertEquals(Color.rgb(0, 155, 50), ((ColorDrawable) activity.statusView.getBackground()).getColor());
        assertEquals(R.drawable.nologo, shadowOf(activity.firstTeamLogoView.getDrawable()).getCreatedFromResId());
        assertEquals(2, activity.matchListLayout.getChildCount());
        Button hd = (Button) activity.matchListLayout.getChildAt(0);
        assertEquals("HD", hd.getText().toString());
        assertEquals("SD", ((Button) activity.matchListLayout.getChildAt(1)).getText().toString());

        hd.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://s/hd.m3u8", view.getDataString());
    }

    @Test
    public void noLinksAFailedLoadOrNoMatchShowsNotStarted() {
        answer = "{\"streamsLink\":[]}";
        MatchDetail activity = open("Kết thúc").get();
        MainActivityTest.await(() -> activity.linkNotFoundView.getVisibility() == View.VISIBLE);
        assertEquals(Color.RED, ((ColorDrawable) activity.statusView.getBackground()).getColor());

        status = 500;
        MatchDetail failed = open("Kết thúc").get();
        MainActivityTest.await(() -> failed.linkNotFoundView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.linkListLayout.getVisibility());

        Intent noMatch = new Intent(RuntimeEnvironment.getApplication(), MatchDetail.class);
        MatchDetail unknown = Robolectric.buildActivity(MatchDetail.class, noMatch).setup().get();
        MainActivityTest.await(() -> unknown.linkNotFoundView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void returningToTheScreenSetsTheCategoryDomain() {
        answer = "{}";
        HashMap<String, String> urls = new HashMap<>();
        urls.put("football", "https://www.example.tv");
        AppState.shared.categoryUrls.setValue(urls);
        ActivityController<MatchDetail> controller = open("Kết thúc");

        controller.pause().stop().restart();
        assertEquals("example", MainActivity.categoryDomain);
    }
}
