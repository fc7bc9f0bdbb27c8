/*
 * Handles bookshelf menu entry clicks: takes the MenuItem stored in the view's tag, closes the
 * menu first, then reports the click to the menu's listener.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

class MenuItemClickListener3 implements View.OnClickListener {
    final BookShelfWindowMenu menu;

    MenuItemClickListener3(BookShelfWindowMenu menuView) {
        menu = menuView;
    }

    @Override
    public void onClick(View v) {
        MenuItem item = (MenuItem) v.getTag();

        menu.close();

        if (menu.windowMenuListener != null) {
            menu.windowMenuListener.onMenuItemClicked(item, v);
        }
    }

}
