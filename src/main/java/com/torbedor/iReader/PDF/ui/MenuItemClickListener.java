/*
 * Handles a tap in the screen-close or sleep menu. It dismisses the menu, reads the Aliquot stored
 * as the tapped view's tag, and stores that aliquot's value as the screen-close or sleep time
 * according to its id. It then refreshes the activity's texts.
 */
package com.torbedor.iReader.PDF.ui;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

class MenuItemClickListener implements ListenerSlideText{
    final ActivitySettingPDF owner;
    final ZYContextMenu menu;
    MenuItemClickListener(ActivitySettingPDF activity, ZYContextMenu menu) {
        owner = activity;
        this.menu = menu;
    }
    @Override
    public void onSlideClick(View v) {
        menu.dismiss();
        String event = null;
        // The tag must be an Aliquot; a null tag fails on the id read below.
        Aliquot aliquot = (Aliquot) v.getTag();
        // Screen-close options fall through to one handler, sleep options to another
        switch (aliquot.mAliquotId) {
            // Trace: id 18 skips case 17, sets event to "15", keeps it through cases 16 and 19,
            // and then sets the screen-close time. Ids 20 to 23 reach setSleepTime in the same
            // way, and any other id changes nothing.
            case 17:
                event = event == null ? "5" : event;
            case 18:
                event = event == null ? "15" : event;
            case 16:
                event = event == null ? "sys" : event;
            case 19:
                owner.configChanger.setScreenCloseTime(aliquot.mAliquotValue);
                break;
            case 20:
                event = event == null ? "45" : event;
            case 21:
                event = event == null ? "90" : event;
            case 22:
                event = event == null ? "120" : event;
            case 23:
                owner.configChanger.setSleepTime(aliquot.mAliquotValue);
                break;
        }
        // Runs for every id, matched or not.
        owner.clearCurrentActivity();
    }
}
