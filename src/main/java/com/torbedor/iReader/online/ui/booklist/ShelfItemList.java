/*
 * A tap on the channel's footer after a failed page asks for that page again.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

class ShelfItemList implements View.OnClickListener {
    final ActivityBookListChannel activity;

    ShelfItemList(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.footerView.setEnabled(false);
        activity.loadMoreProgress.setVisibility(View.VISIBLE);
        activity.loadMoreText.setText(R.string.dealing_tip);
        activity.canLoadMore = true;
        activity.loadMore();
    }
}
