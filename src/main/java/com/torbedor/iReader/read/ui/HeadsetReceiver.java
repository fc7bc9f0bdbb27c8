/*
 * Pauses the controller's audio when the headset is unplugged, when a call is placed or when the
 * phone state changes. The controller registers it in play and unregisters it in stop.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

class HeadsetReceiver extends BroadcastReceiver {
    final AudioPlayController controller;

    HeadsetReceiver(final AudioPlayController controller ){
    	this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String s = intent.getAction();
            if (!TextUtils.isEmpty(s)) {
                if (s.equals(Intent.ACTION_HEADSET_PLUG)) {
                    // the first headset broadcast arrives right after registering and is skipped
                    if (!controller.headsetSeen) {
                        controller.headsetSeen = true;
                    } else {
                        // A state of 0 means unplugged. A missing extra gives -1, and like 1
                        // (plugged in) it leaves playback alone.
                        int state = intent.getIntExtra("state", -1);
                        intent.getStringExtra("name");
                        if (state == 0) {
                        	controller.pause2();
                        }
                    }
                } else if (s.equals(Intent.ACTION_NEW_OUTGOING_CALL) ||
                           s.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                	// Any outgoing call or any phone state change pauses, whatever the new state
                	// is.
                	controller.pause2();
                }
            }
        }
    }
};
