package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

/** A tap on a button of the horizontal menu closes it and tells its listener the item. */
class HorizontalItemClickListener implements View.OnClickListener {
    final WindowHorizontal window;

    HorizontalItemClickListener(WindowHorizontal window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.close();
        if (window.listener != null) {
            window.listener.onHorizontalMenu((MenuItem) v.getTag());
        }
    }
}
