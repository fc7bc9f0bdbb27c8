/*
 * After a successful response, hides the big progress and the full-panel error and returns the
 * footer to its spinner, but only while the request's activity is not gone.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import android.view.View;

class ResetLoadingRunnable implements Runnable {
    final ChapterHttpListener holder;

    ResetLoadingRunnable(ChapterHttpListener h) {
        holder = h;
    }

    @Override
    public void run() {
        // 界面仍存在时才更新
        if (holder.window.request != null && !holder.window.request.isActivityGone()) {
            holder.window.hideLoadingProgress();
            holder.window.netErrorContainer.setVisibility(View.GONE);
            holder.window.loadingProgress.setVisibility(View.VISIBLE);
            holder.window.loadingNetError.setVisibility(View.GONE);
        }
    }
}
