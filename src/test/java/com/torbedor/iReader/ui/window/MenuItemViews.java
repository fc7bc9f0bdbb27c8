package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.account.Views;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

/** Finds the view a menu window made for one of its items, to tap it. */
final class MenuItemViews {
    private MenuItemViews() {
    }

    static View item(View v, int id) {
        return Views.first(v, View.class, x -> x.getTag() instanceof MenuItem && ((MenuItem) x.getTag()).mId == id);
    }
}
