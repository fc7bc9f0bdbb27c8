/*
 * Runs on the handler's thread. It attaches an AdMobRewardListener to the shared ad, then acts on
 * the load state that showRewardAd captured. If the ad was not loaded, it shows a progress dialog
 * and calls the ad's a() with the unit id. Otherwise it calls b() and clears adLoaded, so later
 * showAd calls use the reward video until the next load.
 */
package com.torbedor.iReader.ad;

import android.os.Handler;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

final class AdMobShowRunnable implements Runnable {

    final boolean showImmediately;
    final int requestCode;
    final String tag;
    final Handler handler;

    AdMobShowRunnable(boolean showImmediately, int requestCode, String tag, Handler handler) {
        this.showImmediately = showImmediately;
        this.requestCode = requestCode;
        this.tag = tag;
        this.handler = handler;
    }

    @Override
    public void run() {
        AdMobManager.rewardedAd.a(new AdMobRewardListener(this));
        if (!showImmediately) {
            APP.showProgressDialog(APP.getString(R.string.progressing));
            AdMobManager.rewardedAd.a(AdMobManager.adUnitId, new com.google.android.gms.ads.c_2.a_2().a());
        } else {
            AdMobManager.rewardedAd.b();
            AdMobManager.adLoaded = false;
        }
    }
}
