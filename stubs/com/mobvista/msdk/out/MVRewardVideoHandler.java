/*
 * Stand-in for the Mobvista SDK's reward-video handler (com.mobvista.msdk.out.MVRewardVideoHandler).
 * No ad network is here: a load reports "no ad" to the listener on the main thread, the handler is
 * never ready, and a show reports a show failure.
 */
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MVRewardVideoHandler {
    public static final String NO_AD = "no ad available";

    private RewardVideoListener listener;

    public MVRewardVideoHandler(Activity activity, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final RewardVideoListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onVideoLoadFail(NO_AD);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show(String rewardId) {
        if (listener != null) {
            listener.onShowFail(NO_AD);
        }
    }
}
