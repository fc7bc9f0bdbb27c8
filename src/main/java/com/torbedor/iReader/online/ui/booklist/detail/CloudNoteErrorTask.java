/*
 * Shows a load-more failure. It re-enables the load-more row, sets hasMore to false, hides the
 * spinner and shows the cloud_note_error text. It reaches the activity through the
 * LoadMoreCallback it is given, and it touches views, so it must run on the UI thread.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.jhq.fenai.R;

class CloudNoteErrorTask implements Runnable {
    final LoadMoreCallback outer;
    
    CloudNoteErrorTask(LoadMoreCallback callback) {
        this.outer = callback;
    }
    
@Override
    public void run() {
        this.outer.activity.loadMoreView.setEnabled(true);
        this.outer.activity.hasMore = false;
        this.outer.activity.loadMoreProgress.setVisibility(View.GONE);
        this.outer.activity.loadMoreText.setText(this.outer.activity.getResources().getString(R.string.cloud_note_error));
    }
}
