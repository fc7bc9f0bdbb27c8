/*
 * Handles a pick in the file-index sort menu. It closes the menu and maps the tapped item's
 * Aliquot id of 1, 2 or 3 to the same sort type. It stores that type on fileIndexList and, if the
 * adapter exists, re-sorts and returns to the top.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

import java.util.HashMap;

class SortMenuItemListener implements ListenerSlideText {
    final ActivityLocalBook activity;
    final ZYContextMenu menu;

    SortMenuItemListener(ActivityLocalBook activity, ZYContextMenu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    public void onSlideClick(View view) {
        int sortType;
        this.menu.dismiss();
        new HashMap<>();
        // The tag must be an Aliquot or the cast throws. Ids outside 1 to 3 return with only the
        // menu closed.
        switch (((Aliquot) view.getTag()).mAliquotId) {
            case 1:
                sortType = 1;
                // The type is stored on the list even when no adapter exists yet; in that case the
                // list is neither re-sorted nor scrolled.
                this.activity.fileIndexList.setSortType(sortType);
                if (this.activity.fileIndexAdapter != null) {
                    this.activity.fileIndexAdapter.sortItems(sortType);
                    // setSelection(0) returns to the first row, since after sorting the old scroll
                    // position no longer shows the same book.
                    this.activity.fileIndexList.setSelection(0);
                    return;
                }
                return;
            case 2:
                sortType = 2;
                this.activity.fileIndexList.setSortType(sortType);
                if (this.activity.fileIndexAdapter != null) {
                    this.activity.fileIndexAdapter.sortItems(sortType);
                    this.activity.fileIndexList.setSelection(0);
                    return;
                }
                return;
            case 3:
                sortType = 3;
                this.activity.fileIndexList.setSortType(sortType);
                if (this.activity.fileIndexAdapter != null) {
                    this.activity.fileIndexAdapter.sortItems(sortType);
                    this.activity.fileIndexList.setSelection(0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
