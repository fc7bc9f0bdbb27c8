/*
 * Stand-in for Google Mobile Ads (named g_2 in the code): a(Context, String) starts the SDK,
 * b(Context) gives the rewarded video ad. No ad service is here: every load fails with code 3
 * (no ad to show), reported to the listener on the main thread, and b() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g_2 {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static void a(Context context, String appId) {
    }

    public static q.b_2 b(Context context) {
        return new RewardedAd();
    }

    static class RewardedAd implements q.b_2 {
        private q.c_2 listener;

        @Override
        public void a(String adUnitId, c_2 request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(ERROR_CODE_NO_FILL);
                    }
                }
            });
        }

        @Override
        public void a(q.c_2 listener) {
            this.listener = listener;
        }

        @Override
        public void b() {
        }
    }
}
