/*
 * Applies the page turn effect picked from the menu built by ReadModeClickListener. The picked
 * Aliquot comes from the clicked view's tag. Its value is saved as the effect mode, selects scroll
 * or paged turning, and is passed to the layout core, which then reloads its turn effect. Its id
 * separately chooses which analytics label is sent.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

class PageTurnEffectSlideListener implements ListenerSlideText {

    final ReadModeClickListener parent;
    final ZYContextMenu menu;

    PageTurnEffectSlideListener(ReadModeClickListener master, ZYContextMenu menu) {
        this.parent = master;
        this.menu = menu;
    }

    @Override
    public void onSlideClick(View view) {
        menu.dismiss();
        // The tag must hold an Aliquot, or the cast fails.
        Aliquot aliquot = (Aliquot) view.getTag();
        BEvent.event("mu050804", aliquot.mAliquotValue);
        parent.activity.configChanger.effectModeTo(aliquot.mAliquotValue);
        // effect mode 3 is the scrolling mode
        if (aliquot.mAliquotValue == 3) {
            parent.activity.configChanger.turnModeTo(Config_Read.PageTurnMode.Scroll);
        } else {
            parent.activity.configChanger.turnModeTo(Config_Read.PageTurnMode.Read);
        }
        // The layout core receives the same value after the config change; reloadTurnEffect then
        // applies it.
        parent.activity.layoutCore.setConfigEffectMode(aliquot.mAliquotValue);
        parent.activity.layoutCore.reloadTurnEffect();
        parent.activity.scheduleDelayedAction();

        // Ids other than 3, 4, 5 and 6 send no analytics event.
        if (aliquot.mAliquotId == 3) {
            BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_flip_no", null);
        } else if (aliquot.mAliquotId == 5) {
            BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_flip_fg", null);
        } else if (aliquot.mAliquotId == 4) {
            BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_flip_fz", null);
        } else if (aliquot.mAliquotId == 6) {
            BEvent.gaEvent("ActivitySettingDefault", "button_press", "read_flip_hd", null);
        }
    }
}
