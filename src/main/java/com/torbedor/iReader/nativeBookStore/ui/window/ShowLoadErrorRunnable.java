/*
 * Runs showLoadError on the application handler after a failed request, and skips it once the
 * request's activity is gone.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

class ShowLoadErrorRunnable implements Runnable {
    final ChapterHttpListener holder;

    ShowLoadErrorRunnable(ChapterHttpListener h) {
        holder = h;
    }

    @Override
    public void run() {
        // 界面仍存在时才更新
        if (holder.window.request != null && !holder.window.request.isActivityGone()) {
            holder.window.showLoadError();
        }
    }
}
