/*
 * Listens to the rewarded ad for one show request that AdMobShowRunnable started. Its callbacks
 * log analytics events and send message 11000001, with the request code and tag, to the caller's
 * handler. After close it starts a new load. When the runnable had to load on demand, it also
 * closes the progress dialog, then either calls the ad's b() on success or shows an error toast on
 * failure.
 */
package com.torbedor.iReader.ad;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;

class AdMobRewardListener implements q.c_2 {

    final AdMobShowRunnable parent;

    AdMobRewardListener(AdMobShowRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
        BEvent.gaEvent("ad_gp", "success", null, null);
        // Only the on-demand path opened a dialog, so the already-loaded path skips this block.
        if (!parent.showImmediately) {
            // closes the progress dialog shown while loading on demand
            APP.hideProgressDialog();
            if (AdMobManager.rewardedAd != null) {
                AdMobManager.rewardedAd.b();
            }
        }
    }

    @Override
    public void a(q.a_2 rewardItem) {
        BEvent.gaEvent("ad_gp", "reward", null, null);
        Message msg = Message.obtain();
        msg.what = 11000001;
        msg.arg1 = parent.requestCode;
        if (!TextUtils.isEmpty(parent.tag)) {
            Bundle b = new Bundle();
            b.putString(AdManager.KEY_DATA, parent.tag);
            msg.setData(b);
        }
        // Goes to the handler given to showAd, not through APP as the gift messages do.
        parent.handler.sendMessage(msg);
    }

    @Override
    public void b() {
        BEvent.gaEvent("ad_gp", "open", null, null);
    }

    @Override
    public void c() {
        BEvent.gaEvent("ad_gp", "start", null, null);
    }

    @Override
    public void d() {
        BEvent.gaEvent("ad_gp", "close", null, null);
        // Starts the next load, which resets adLoaded and adUnlocked to false until it finishes.
        AdManager.loadRewardAd(APP.getCurrActivity());
    }

    @Override
    public void e() {

    }

    @Override
    public void a(int i) {
        // loading the ad failed
        BEvent.gaEvent("ad_gp", "fail", ""+i, null);
        if (!parent.showImmediately) {
            // closes the progress dialog shown while loading on demand
            APP.hideProgressDialog();
            APP.showToast(R.string.ad_error);
        }
    }

    @Override
    public void f() {

    }
}
