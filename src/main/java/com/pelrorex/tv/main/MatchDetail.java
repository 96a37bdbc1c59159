package com.pelrorex.tv.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.pelrorex.tv.R;
import com.pelrorex.tv.model.binhluantv.Match;

import callbacks.MatchLinksObserver;

import common.ActivityUtils;
import common.AppState;

import base.BaseActivity;

import mainthread.UiSchedulers;

import network.ApiClient;

import operators.ScheduledObservable;

import reactive.StreamSource;
import reactive.ThreadScheduler;

import schedulers.WorkerSchedulers;

import subscriptions.DisposableGroup;

/**
 * Shows one match passed in the intent and loads its stream links.
 */
public class MatchDetail extends BaseActivity {

    public final DisposableGroup disposables = new DisposableGroup();
    public String categoryKey;
    public Match currentMatch;
    public TextView linkNotFoundView;
    public FlexboxLayout matchListLayout;
    public LinearLayout linkListLayout;
    public TextView leagueNameView, statusView, firstTeamNameView, secondTeamNameView, timeView;
    public ImageView firstTeamLogoView, secondTeamLogoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.configureWindow(this);
        ActivityUtils.configureScreen(this);

        setContentView(R.layout.activity_match_detail);
        findViewById(R.id.pbLoading).setVisibility(View.INVISIBLE);
        matchListLayout = findViewById(R.id.fl_list_match);
        linkNotFoundView = findViewById(R.id.tv_not_start);
        linkListLayout = findViewById(R.id.ll_link_list);

        leagueNameView = findViewById(R.id.txtLeague);
        statusView = findViewById(R.id.txtStatus);
        firstTeamNameView = findViewById(R.id.txtFirstTeamName);
        secondTeamNameView = findViewById(R.id.txtsecondTeamName);
        firstTeamLogoView = findViewById(R.id.ivFirstTeamLogo);
        secondTeamLogoView = findViewById(R.id.ivSecondTeamLogo);
        timeView = findViewById(R.id.txtTime);

        Intent intent = getIntent();
        // The extras "match" and "categoryKey" must use the same keys as the caller; a missing
        // extra yields null.
        currentMatch = (Match) intent.getSerializableExtra("match");
        categoryKey = intent.getStringExtra("categoryKey");

        if (currentMatch != null) {
            leagueNameView.setText(currentMatch.getLeagueName());
            statusView.setText(currentMatch.getStatus());
            // This is an exact, case-sensitive match on the status text. Any other status, even
            // one with a small spelling difference, gets a red background.
            if (currentMatch.getStatus().equals("Đang diễn ra")) {
                statusView.setBackgroundColor(Color.rgb(0, 155, 50));
            } else {
                statusView.setBackgroundColor(Color.RED);
            }
            // Logos ending in this file name get the bundled placeholder instead of a network
            // load.
            if (!currentMatch.getFirstTeamLogo().endsWith("inverse-crest.svg")) {
                Glide.with(this).load(currentMatch.getFirstTeamLogo()).into(firstTeamLogoView);
            } else {
                firstTeamLogoView.setImageResource(R.drawable.nologo);
            }
            if (!currentMatch.getSecondTeamLogo().endsWith("inverse-crest.svg")) {
                Glide.with(this).load(currentMatch.getSecondTeamLogo()).into(secondTeamLogoView);
            } else {
                secondTeamLogoView.setImageResource(R.drawable.nologo);
            }
            firstTeamNameView.setText(currentMatch.getFirstTeamName());
            secondTeamNameView.setText(currentMatch.getSecondTeamName());
            timeView.setText(currentMatch.getTime());
        }

        // load the match links in the background and deliver them on the main thread
        ScheduledObservable request = ApiClient.service.getMatchLinks(categoryKey, currentMatch == null ? null : currentMatch.getUrl())
                .subscribeOn(WorkerSchedulers.background);
        ThreadScheduler mainThread = UiSchedulers.mainThread();
        StreamSource observed = new ScheduledObservable(request, ScheduledObservable.OBSERVE_ON, mainThread);
        MatchLinksObserver observer = new MatchLinksObserver(this);
        observed.subscribe(observer);
        // The observer is kept in the group so the request can be disposed together with the
        // activity's other subscriptions.
        disposables.add(observer);
    }

    /**
     * The dot is escaped because split takes a regex. The stored value must contain at least one
     * dot; for example, "a.b.c" gives "b". categoryKey must be present in the map.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        // keep the second dot-separated part of the value stored for this category
        MainActivity.categoryDomain = AppState.shared.categoryUrls.getValue().get(categoryKey).split("\\.")[1];
    }
}
