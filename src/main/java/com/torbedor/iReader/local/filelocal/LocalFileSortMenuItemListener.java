/*
 * Same sort handling as the file-index menu, applied to fileLocalList and localBookAdapter. The
 * menu closes and Aliquot id 1, 2 or 3 becomes the sort type. The list stores it, and an existing
 * adapter re-sorts before the list returns to its first row.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

import java.util.HashMap;

class LocalFileSortMenuItemListener implements ListenerSlideText {
    final ActivityLocalBook activity;
    final ZYContextMenu menu;

    LocalFileSortMenuItemListener(ActivityLocalBook activity, ZYContextMenu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    public void onSlideClick(View view) {
        int sortType;
        this.menu.dismiss();
        new HashMap<>();
        // A non-Aliquot tag throws on the cast. Any other id leaves the list and adapter untouched
        // after the menu closes.
        switch (((Aliquot) view.getTag()).mAliquotId) {
            case 1:
                sortType = 1;
                this.activity.fileLocalList.setSortType(sortType);
                if (this.activity.localBookAdapter != null) {
                    this.activity.localBookAdapter.sortBy(sortType);
                    // Scrolling to row 0 after sortBy keeps the view from resting on a position
                    // whose book changed during the re-sort.
                    this.activity.fileLocalList.setSelection(0);
                    return;
                }
                return;
            case 2:
                sortType = 2;
                this.activity.fileLocalList.setSortType(sortType);
                if (this.activity.localBookAdapter != null) {
                    this.activity.localBookAdapter.sortBy(sortType);
                    this.activity.fileLocalList.setSelection(0);
                    return;
                }
                return;
            case 3:
                sortType = 3;
                this.activity.fileLocalList.setSortType(sortType);
                if (this.activity.localBookAdapter != null) {
                    this.activity.localBookAdapter.sortBy(sortType);
                    this.activity.fileLocalList.setSelection(0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
