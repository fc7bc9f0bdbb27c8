/*
 * On click, records a "manage_games" behavior event, then opens the download activity from the web
 * screen with null as the second argument.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * Opens the game manager from ActivityWeb.
 */
class ManageGamesClickListener implements View.OnClickListener {

    final ActivityWeb web;

    ManageGamesClickListener(ActivityWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        BEvent.event("manage_games");
        ActivityLauncher.openDownloadActivity(web, null);
    }
}
