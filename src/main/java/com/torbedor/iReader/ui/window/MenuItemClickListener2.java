package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

/** A tap on an icon of the reader menu closes it and tells the menu listener the item. */
class MenuItemClickListener2 implements View.OnClickListener {
    final WindowReadMenu menu;

    MenuItemClickListener2(WindowReadMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.close();
        if (menu.windowMenuListener != null) {
            menu.windowMenuListener.onMenuItemClicked((MenuItem) v.getTag(), v);
        }
    }
}
