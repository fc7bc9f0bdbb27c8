/*
 * A tap on the channel's search bar opens or closes the tag panel behind the list.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class LanguageItemClickListener implements View.OnClickListener {
    final ActivityBookListChannel activity;

    LanguageItemClickListener(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.channelLayout.toggle();
    }
}
