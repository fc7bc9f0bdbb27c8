/*
 * Reports a cartoon menu bar button click as its tag index together with an anchor point, which is
 * the button's left edge and the title bar's bottom.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class CartoonMenuBarClickListener implements View.OnClickListener {
    final WindowCartoonRead read;

    CartoonMenuBarClickListener(WindowCartoonRead windowRead) {
        read = windowRead;
    }

    @Override
    public void onClick(View v) {
        // Every button with this listener must carry an Integer tag.
        int index = (int) ((Integer) v.getTag());
        int y = read.mTitleBarLayout.getBottom();
        int x = v.getLeft();

        if (read.menuBarListener != null) {
            read.menuBarListener.onMenuBar(read.getId(), index, x, y);
        }
    }

}
