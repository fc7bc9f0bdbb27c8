/*
 * Zooms the HTML reader's book view in response to an aliquot click.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerAliquotClick;

/**
 * HTML zoom click listener for BookBrowser_HTML.
 */
class HtmlZoomListener implements ListenerAliquotClick {

    final Activity_BookBrowser_HTML activity;

    HtmlZoomListener(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    @Override
    public void onAliquotClick(View v, Aliquot item) {
        // The item's value picks the direction: -1 zooms out, 1 zooms in, and any other value,
        // including 0, does nothing.
        switch (item.mAliquotValue) {
            case -1:
                activity.bookView.zoomOut();
                break;
            case 1:
                activity.bookView.zoomIn();
                break;
        }
    }
}
