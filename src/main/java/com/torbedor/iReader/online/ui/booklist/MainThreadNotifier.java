/*
 * After the tag catalogue: the loading view goes and the tag groups are laid out.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class MainThreadNotifier implements Runnable {
    final ActivityBookListChannel activity;

    MainThreadNotifier(ActivityBookListChannel activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchLoading.setVisibility(View.GONE);
        activity.tagsContainer.removeAllViews();
        activity.addTagViews();
    }
}
