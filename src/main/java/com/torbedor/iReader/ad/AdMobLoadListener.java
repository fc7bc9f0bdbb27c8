package com.torbedor.iReader.ad;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;

/**
 * Listens to loads started by loadRewardAd.
 */
final class AdMobLoadListener implements q.c_2 {

    final AdManager.AdCallback callback;

    AdMobLoadListener(AdManager.AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a() {
        // the ad is loaded successfully
        BEvent.gaEvent("ad_gp", "success", null, null);
        // The flag is set before the callback so the callback already sees the ad as loaded.
        AdMobManager.adLoaded = true;
        AdMobManager.failCount = 0;
        callback.onResult(true);

    }

    @Override
    public void a(q.a_2 rewardItem) {

    }

    @Override
    public void b() {
        BEvent.gaEvent("ad_gp", "open_1", null, null);
    }

    @Override
    public void c() {
        BEvent.gaEvent("ad_gp", "start_1", null, null);
    }

    @Override
    public void d() {
        BEvent.gaEvent("ad_gp", "close_1", null, null);
        // Closing starts a fresh load, which also resets adUnlocked until it succeeds.
        AdManager.loadRewardAd(APP.getCurrActivity());
    }

    @Override
    public void e() {

    }

    @Override
    public void a(int i) {
        // loading the ad failed
        BEvent.gaEvent("ad_gp", "fail", ""+i, null);
        AdMobManager.adLoaded = false;
        // Only code 3 reports failure to the callback. For other codes, failCount 0 and 1 retry,
        // and from 2 on the failure is reported and the count starts over.
        if(i == 3) {
            callback.onResult(false);
        }else{
            if(AdMobManager.failCount < 2) {
                // retries loading
                if(AdMobManager.rewardedAd != null){
                    AdMobManager.rewardedAd.a(AdMobManager.adUnitId, new com.google.android.gms.ads.c_2.a_2().a());
                }
                AdMobManager.failCount++;
            }else{
                AdMobManager.failCount = 0;
                callback.onResult(false);
            }
        }
    }

    @Override
    public void f() {

    }
}
