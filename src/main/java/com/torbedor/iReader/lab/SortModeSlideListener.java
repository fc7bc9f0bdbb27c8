/*
 * Opens a context menu of sort modes when the lab screen's sort-mode row is tapped. The menu's
 * items report to a SortModeItemListener, which also keeps the menu so it can close it.
 */
package com.torbedor.iReader.lab;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

/**
 * 菜单排序模式滑动监听器
 *
 */
class SortModeSlideListener implements ListenerSlideText {
    final ActivityIReaderLab activity;

    SortModeSlideListener(ActivityIReaderLab lab) {
        activity = lab;
    }

    @Override
    public void onSlideClick(View v) {
        // Taps from any other view are ignored.
        if (activity.sortModeSlide == v) {
            ZYContextMenu menu = new ZYContextMenu(activity);
            menu.setTitle(R.string.settings_shake_sort_book_mode);
            menu.build(IMenu.initAliquotLabSortMode(), 19, new SortModeItemListener(this, menu));
            menu.show();
        }
    }
}
