/*
 * Reports a menu bar button click as the button's tag index together with an anchor point, which
 * is the button's left edge and the title bar's bottom.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class MenuBarClickListener implements View.OnClickListener {
    final ReadMenu_Bar bar;

    MenuBarClickListener(ReadMenu_Bar readBar) {
        bar = readBar;
    }

    @Override
    public void onClick(View v) {
        // Every button with this listener must carry an Integer tag.
        int index = (int) ((Integer) v.getTag());
        int y = bar.mTitleBarLayout.getBottom();
        int x = v.getLeft();
        if (bar.menuBarListener != null) {
            bar.menuBarListener.onMenuBar(bar.getId(), index, x, y);
        }
    }
}
