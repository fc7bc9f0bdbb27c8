/*
 * As a Runnable, hides introduceLayout on the detail screen reached through
 * HighlightUploadTask.detail.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class HideViewTask implements Runnable {

    final HighlightUploadTask listener;

    HideViewTask(HighlightUploadTask inListener) {
        listener = inListener;
    }

    @Override
    public void run() {
        listener.detail.introduceLayout.setVisibility(View.GONE);
    }
}
