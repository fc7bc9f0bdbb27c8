/*
 * Handles two buttons in the reading settings window. The auto-scroll check starts auto scrolling
 * and closes the second-level window. The read-mode button opens a menu of page turn effects, and
 * PageTurnEffectSlideListener applies the choice.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.window.WindowUtil;

class ReadModeClickListener implements View.OnClickListener {

    final Activity_BookBrowser_TXT activity;

    ReadModeClickListener(Activity_BookBrowser_TXT participant) {
        activity = participant;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.window_read_setting_auto_screen_check) {
            activity.startAutoScrollIfEnabled();
            activity.mControl.dissmiss(WindowUtil.ID_WINDOW_SECOND);
        } else if (v.getId() == R.id.window_read_setting_read_mode) {
            ZYContextMenu contextMenu = new ZYContextMenu(activity);
            contextMenu.setTitle(R.string.setting_title_effect);
            LinearLayout layout = contextMenu.getButtomLayout();
            // Content descriptions are attached to the cancel button, the item area and the title
            // before build fills the menu.
            Util.setContentDesc(
                    layout.findViewById(R.id.dialog_bottom_right),
                    "cancel_button");
            Util.setContentDesc(contextMenu.getCenterLayout(), "paging_effect_items");
            Util.setContentDesc(contextMenu.getConfirmTip(), "paging_effect");
            contextMenu.build(
                    IMenu.initAliquotPageTurnEffect(activity.book != null ? activity.book
                            .isPageScrollSupported() : false), 19,
                    new PageTurnEffectSlideListener(this, contextMenu));
        }
    }
}
