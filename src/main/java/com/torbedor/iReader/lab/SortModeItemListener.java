/*
 * Handles a pick in the sort-mode menu: it closes the menu, saves the chosen mode in the general
 * config and shows the chosen label on the lab screen.
 */
package com.torbedor.iReader.lab;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

/**
 * 菜单分割视图点击
 *
 */
class SortModeItemListener implements ListenerSlideText {
    final ZYContextMenu menu;
    final SortModeSlideListener parent;

    SortModeItemListener(SortModeSlideListener listener, ZYContextMenu contextMenu) {
        parent = listener;
        menu = contextMenu;
    }

    @Override
    public void onSlideClick(View v) {
        menu.dismiss();
        // Each menu item view carries an Aliquot tag. Its mAliquotValue is the mode number saved
        // here, and its mContent is the text shown. Unlike initViews, no analytics event is sent
        // on a change.
        Aliquot aliquot = (Aliquot) v.getTag();
        ConfigMgr.getInstance().getGeneralConfig().setShakeSortMode(aliquot.mAliquotValue);
        parent.activity.sortModeSlide.setText(IreaderApplication.getInstance().getString(R.string.settings_shake_sort_book_mode), aliquot.mContent);
    }
}
