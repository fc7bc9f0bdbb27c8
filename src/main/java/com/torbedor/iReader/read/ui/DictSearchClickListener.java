/*
 * Opens the online dictionary screen when a button is clicked, and the button's tag decides
 * whether a web search URL for the word is passed along.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.online.ui.ActivityDictOnline;
import com.torbedor.iReader.tools.Util;

/**
 * Dictionary search click listener — opens the online dictionary, with a Google search for tag 3.
 */
class DictSearchClickListener implements View.OnClickListener {

    final Activity_BookBrowser_TXT activity;
    final String word;

    DictSearchClickListener(Activity_BookBrowser_TXT activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityDictOnline.class);
        // The tag must be set and its text must parse as an integer, or parseInt throws
        // NumberFormatException; a null tag throws on toString.
        int clickId = Integer.parseInt(v.getTag().toString());
        // Only tag 3 adds the url extra, and any other number starts the screen with no extra.
        if (clickId == 3) {
            BEvent.event("baike_inquiry");
            // The word is percent-encoded before it is appended.
            String url = "https://www.google.com/" + "search?&as_epq=" + Uri.encode(word);
            intent.putExtra("url", url);
        }
        activity.startActivity(intent);
        // The panel-enter animation is applied right after startActivity.
        Util.overridePendingTransition(activity, R.anim.options_panel_enter, 0);
    }
}
