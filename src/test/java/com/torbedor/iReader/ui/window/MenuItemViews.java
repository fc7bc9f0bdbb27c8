package com.torbedor.iReader.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

/** Finds the view a menu window made for one of its items, to tap it. */
final class MenuItemViews {
    private MenuItemViews() {
    }

    static View item(View v, int id) {
        if (v.getTag() instanceof MenuItem && ((MenuItem) v.getTag()).mId == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = item(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
