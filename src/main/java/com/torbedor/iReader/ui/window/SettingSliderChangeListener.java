/*
 * Reacts to font-size slider moves. It logs an up or down event for books with a positive ID, then
 * posts the new value to the owner's handler for SettingValueHandler to apply.
 */
package com.torbedor.iReader.ui.window;

import android.os.Bundle;
import android.os.Message;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.view.Slider;

class SettingSliderChangeListener implements Slider.OnPositionChangeListener {

    /* 所属外部类对象 */
    final WindowReadSettingView.FontSettingPage owner;

    SettingSliderChangeListener(WindowReadSettingView.FontSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {

        if (owner.settingView.book != null && owner.settingView.book.getBookItem() != null && owner.settingView.book.getBookItem().mBookID > 0) {

            // The comparison is against the last applied fontSize, so an equal value logs nothing.
            if (newValue > owner.fontSize) {

                BEvent.gaEvent("Activity_BookBrowser_TXT", "change_type", "change_type_up", null);

            } else if (newValue < owner.fontSize) {

                BEvent.gaEvent("Activity_BookBrowser_TXT", "change_type", "change_type_down", null);

            }

        }

        Message msg = owner.handler.obtainMessage();

        msg.what = 1;

        Bundle bundle = new Bundle();

        bundle.putInt("value", newValue);

        msg.setData(bundle);

        // Pending messages with what 1 are dropped before posting, so only the latest value
        // survives. For example, a drag producing 12, 13 and 14 within 0x1e ms delivers just 14.
        owner.handler.removeMessages(1);

        owner.handler.sendMessageDelayed(msg, 0x1e);

    }

}
