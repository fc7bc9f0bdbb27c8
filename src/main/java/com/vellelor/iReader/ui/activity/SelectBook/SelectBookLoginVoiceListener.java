/*
 * Holds the phone and region code captured when the voice confirmation dialog was built, and asks
 * the activity to send a code by voice call on a true choice. Because the values are fixed at
 * construction, later edits to the phone field do not change this request.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class SelectBookLoginVoiceListener implements Listener_CompoundChange {
    private final SelectBookClickListener owner;
    private final String regionCode;
    private final String phone;

    SelectBookLoginVoiceListener(SelectBookClickListener owner, String regionCode, String phone) {
        this.owner = owner;
        this.regionCode = regionCode;
        this.phone = phone;
    }

    @Override
    public void onCompoundChangeListener(View v, CharSequence name, int id, Object obj) {
        // A null or false choice sends nothing.
        if (obj != null) {
            if ((boolean) obj) {
                // 1: code sent by voice call
                owner.activity.requestPhoneVerifyCode(regionCode, phone, 1);
            }
        }
    }
}
