/*
 * The title bar's search button opens or closes the tag panel, as the search bar does.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class BookCacheManager implements View.OnClickListener {
    final ActivityBookListChannel activity;

    BookCacheManager(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.channelLayout.toggle();
    }
}
