package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

/** A tap on an icon of the grid menu closes it and tells the menu listener the item. */
class MenuItemClickListener implements View.OnClickListener {
    final WindowMenu menu;

    MenuItemClickListener(WindowMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.close();
        if (menu.menuListener != null) {
            menu.menuListener.onMenuItemClicked((MenuItem) v.getTag(), v);
        }
    }
}
