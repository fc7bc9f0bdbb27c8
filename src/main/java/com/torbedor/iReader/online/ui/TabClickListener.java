/*
 * Loads the navigation URL for the clicked tab. The tab's index is its position among its parent's
 * children, so tab views must sit in order under a single parent.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Switches between tabs when a tab item is clicked.
 */
class TabClickListener implements View.OnClickListener {

    final ActivityOnline online;

    TabClickListener(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        int idx = parent.indexOfChild(v);
        online.loadNaviUrl(idx);
    }
}
