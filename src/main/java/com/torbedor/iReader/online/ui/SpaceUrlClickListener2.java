/*
 * On click, runs the page's spaceUrl() JavaScript function by passing a javascript: URL to the
 * cover view's loadUrl2.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

/**
 * Runs the page's spaceUrl script on click.
 */
class SpaceUrlClickListener2 implements View.OnClickListener {

    final ActivityOnline online;

    SpaceUrlClickListener2(ActivityOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        online.getCoverView().loadUrl2("javascript:spaceUrl()");
    }
}
