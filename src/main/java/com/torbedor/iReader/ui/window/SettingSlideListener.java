package com.torbedor.iReader.ui.window;

import android.view.View;

/** Shows or hides the "searching" row under the hits, on the main thread. */
class SettingSlideListener implements Runnable {
    final WindowReadSearch search;
    final boolean loading;

    SettingSlideListener(WindowReadSearch search, boolean loading) {
        this.search = search;
        this.loading = loading;
    }

    @Override
    public void run() {
        if (search.footerView != null) {
            search.footerView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
