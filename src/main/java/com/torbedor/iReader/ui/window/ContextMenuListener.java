package com.torbedor.iReader.ui.window;

/** Redraws the hit list once its "searching" row is gone. */
class ContextMenuListener implements Runnable {
    final WindowReadSearch search;

    ContextMenuListener(WindowReadSearch search) {
        this.search = search;
    }

    @Override
    public void run() {
        search.adapter.notifyDataSetChanged();
    }
}
