/*
 * Applies a delayed font size: it stores the "value" from the message in fontSize and forwards it
 * to fontInfo only while the current activity is an Activity_BookBrowser_TXT that is not
 * finishing.
 */
package com.torbedor.iReader.ui.window;

import android.os.Handler;
import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class SettingValueHandler extends Handler {

    /* 所属外部类对象 */
    final WindowReadSettingView.FontSettingPage owner;

    SettingValueHandler(WindowReadSettingView.FontSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        // fontSize is updated even when the change is not forwarded.
        owner.fontSize = msg.getData().getInt("value");

        if (owner.fontInfo != null) {

            if (APP.getCurrActivity() != null && APP.getCurrActivity() instanceof Activity_BookBrowser_TXT) {

                if (!APP.getCurrActivity().isFinishing()) {

                    owner.fontInfo.onFontSizeChanged(owner.fontSize);

                }

            }

        }

    }

}
