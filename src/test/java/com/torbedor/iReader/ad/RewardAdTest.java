package com.torbedor.iReader.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torbedor.iReader.app.ui.ActivityAbout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Reward videos: with no ad network both sources report no ad, and no reward is ever given. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    @Test
    public void withoutAnAdNoRewardVideoIsShown() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.loadRewardAd(home);
        // AdMob reports no ad (code 3), so the reward video is tried, which has none either
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdMobManager.isAdLoaded());
        assertFalse(RewardVideoManager.isRewardVideoReady());
        assertFalse(AdManager.adUnlocked);

        final List<Message> got = new ArrayList<Message>();
        Handler caller = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        AdManager.showAd(caller, AdManager.TYPE_TASK, "7");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.isEmpty());
    }

    @Test
    public void aScheduleIsAvailableOnlyWhenShownAndAnAdIsUnlocked() {
        AdManager.adCache.clear();
        AdManager.adUnlocked = false;
        AdManager.handleAdResponse("{\"code\":0,\"body\":{\"gift\":5,\"ad_id\":7,\"user_group\":1,\"total_day_num\":3,\"display\":true}}",
                AdManager.TYPE_READ, null);
        assertTrue(AdManager.hasAd(AdManager.TYPE_READ));
        assertEquals(7, AdManager.adCache.get(AdManager.TYPE_READ).adId);
        assertFalse(AdManager.adCache.get(AdManager.TYPE_READ).isAvailable());
        AdManager.adUnlocked = true;
        assertTrue(AdManager.adCache.get(AdManager.TYPE_READ).isAvailable());

        // a schedule missing a field is refused and the one cached stays
        AdManager.handleAdResponse("{\"code\":0,\"body\":{\"gift\":5,\"display\":true}}", AdManager.TYPE_READ, null);
        assertEquals(7, AdManager.adCache.get(AdManager.TYPE_READ).adId);
        AdManager.handleAdResponse("{\"code\":0,\"body\":{\"gift\":1,\"ad_id\":8,\"user_group\":1,\"total_day_num\":1,\"display\":false}}",
                AdManager.TYPE_SIGN, null);
        assertFalse(AdManager.adCache.get(AdManager.TYPE_SIGN).isAvailable());
        AdManager.adUnlocked = false;
    }

    @Test
    public void aPreloadedVideoTheSdkNoLongerHoldsLeavesNoSpinnerAfterItsReload() {
        ActivityAbout screen = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        // the SDK reported a preloaded video, but its handler no longer holds it
        new RewardVideoLoadListener(result -> { }).onVideoLoadSuccess("1");
        AdManager.showAd(screen.getHandler2(), AdManager.TYPE_SIGN);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
