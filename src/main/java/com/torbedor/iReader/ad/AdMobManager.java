/*
 * Holds the shared rewarded ad object, its load flag and its retry count as static fields, which
 * AdMobLoadListener and AdMobShowRunnable read and change. loadRewardAd replaces the object and
 * attaches a load listener. showRewardAd posts an AdMobShowRunnable to the caller's handler.
 */
package com.torbedor.iReader.ad;

import android.app.Activity;
import android.os.Handler;

import com.torbedor.iReader.app.APP;

/**
 * Loads and shows AdMob rewarded video ads.
 */
public class AdMobManager {

    static q.b_2 rewardedAd;
    static int failCount = 0;
    public static boolean adLoaded = false;
    private static String appId = "YOUR_ADMOB_APP_ID";
    static String adUnitId = "YOUR_ADMOB_AD_UNIT_ID";

    public static void initSdk() {
        com.google.android.gms.ads.g_2.a(APP.getAppContext(), appId);
    }

    public static void loadRewardAd(Activity activity, AdManager.AdCallback callback) {
        adLoaded = false;
        rewardedAd = com.google.android.gms.ads.g_2.b(activity);
        rewardedAd.a(adUnitId, new com.google.android.gms.ads.c_2.a_2().a());
        rewardedAd.a(new AdMobLoadListener(callback));
    }

    public static void showRewardAd(Handler handler, int requestCode, String extra){
        if(handler != null) {
            if(rewardedAd == null){
                rewardedAd = com.google.android.gms.ads.g_2.b(APP.getCurrActivity());
            }
            // Read now, so the runnable acts on the state at request time rather than when the
            // handler runs it.
            boolean loaded = adLoaded;
            handler.post(new AdMobShowRunnable(loaded, requestCode, extra, handler));
        }
    }

    public static boolean isAdLoaded(){
        return adLoaded;
    }
}
