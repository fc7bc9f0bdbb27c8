package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

/** Hears the comic reader menu: an item shown, and an item tapped. */
public interface WindowMenuListener {
    void onMenuShow(MenuItem item, View parentView);

    void onMenuItemClick(MenuItem item, View parentView);
}
