/*
 * The channel's back icon closes the channel.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class BookShelfFragment implements View.OnClickListener {
    final ActivityBookListChannel activity;

    BookShelfFragment(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
