package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

/** A tap on an entry of the site list closes it and tells its listener the item. */
class SiteItemClickListener implements View.OnClickListener {
    final WindowListSite window;

    SiteItemClickListener(WindowListSite window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.close();
        if (window.listener != null) {
            window.listener.onSite((MenuItem) v.getTag());
        }
    }
}
