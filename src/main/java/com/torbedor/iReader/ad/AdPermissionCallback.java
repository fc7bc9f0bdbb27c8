/*
 * Receives the AdMob load result. Success sets adUnlocked; failure tries RewardVideoManager, whose
 * result AdPermissionResultCallback stores.
 */
package com.torbedor.iReader.ad;

import android.app.Activity;

final class AdPermissionCallback implements AdManager.AdCallback{

    final Activity activity;

    AdPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if(result){
            AdManager.adUnlocked = true;
        }else{
            RewardVideoManager.loadRewardVideo(activity, new AdPermissionResultCallback(this));
        }
    }
}
