/*
 * Coordinates rewarded ads through static state shared with the listener classes. requestAdList
 * fills adCache with per-type schedules. loadRewardAd sets adUnlocked through
 * AdPermissionCallback, which falls back to RewardVideoManager when AdMob fails. showAd uses
 * AdMobManager when it is loaded, otherwise RewardVideoManager when that is ready. fetchAd shows a
 * progress dialog and sends the response to handleAdResponse. That method caches the schedule and
 * posts message 11000002, or 11000003 on any failure.
 */
package com.torbedor.iReader.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.RequestUtil;

import org.json.JSONObject;

import logging.ErrorLogger;

public class AdManager {

    private static final boolean DEBUG_ENABLED = true;
    private static final boolean DEBUG_DISABLED = false;

    /**
     * Keys into adCache; AdListFetchListener stores the task, read, order and sign sections under
     * these four values.
     */
    public static int TYPE_TASK = 0;
    public static int TYPE_READ = 1;
    public static int TYPE_ORDER = 2;
    public static int TYPE_SIGN = 3;

    /**
     * Bundle key of the extra data sent along with a message.
     */
    public static String KEY_DATA = "data";

    /**
     * Set false at the start of every load, then set from the AdMob result or the reward-video
     * fallback. AdSchedule.isAvailable requires it to be true.
     */
    public static boolean adUnlocked = false;

    /**
     * Ad schedules keyed by ad type.
     */
    public static SparseArray<AdSchedule> adCache = new SparseArray<AdSchedule>();

    ///////////////////////////////////////////////////////////////////////////
    // Requests ad list
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Gets ads list asynchronously
     */
    public static void requestAdList() {
        // Both flags passed to RequestUtil are DEBUG_DISABLED. AdListFetchListener handles the
        // result.
        RequestUtil.onGetData(
                DEBUG_DISABLED,
                DEBUG_DISABLED,
                "https://api.books.example/activity/ad/list",
                new AdListFetchListener());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Loads ad resources
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Loads ad asynchronously.
     */
    public static void loadRewardAd(Activity activity) {
        // Reset first, so an unlock from an earlier ad does not remain while the new load is
        // pending.
        adUnlocked = false;
        AdMobManager.loadRewardAd(activity, new AdPermissionCallback(activity));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Shows ads
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Shows ad if possible.
     * @param handler Callback is sent to it.
     * @param requestCode Identify which request(task/read) is sent to handler.
     */
    public static void showAd(Handler handler, int requestCode){
        showAd(handler, requestCode, null);
    }

    /**
     * When neither source is ready, nothing happens and the handler receives no message.
     */
    public static void showAd(Handler handler, int requestCode, String extra) {
        // AdMob ads first
        if (AdMobManager.isAdLoaded()) {
            AdMobManager.showRewardAd(handler, requestCode, extra);
        } else if(RewardVideoManager.isRewardVideoReady()){
            RewardVideoManager.showRewardVideo(handler, requestCode, extra);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fetches ad gifts
    ///////////////////////////////////////////////////////////////////////////

    public static void fetchAd(String url, int requestCode) {
        fetchAd(url, requestCode, null);
    }

    /**
     * Fetches ad gifts from the given url.
     */
    public static void fetchAd(String url, int requestCode, String extra) {
        // The dialog is hidden either by handleAdResponse or, on event 0, by AdRequestListener.
        APP.showProgressDialog(APP.getString(R.string.progressing));
        RequestUtil.onGetData(DEBUG_DISABLED, url,
                new AdRequestListener(requestCode, extra));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Handles ad gifts response from server
    ///////////////////////////////////////////////////////////////////////////
    static void handleAdResponse(Object obj, int requestCode, String extra) {
        try {

            // The dialog is hidden first so it closes on every path, including a parse error.
            APP.hideProgressDialog();
            String s = (String) obj;
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                AdSchedule schedule = AdSchedule.fromJson(jsonObject.optJSONObject("body"));
                if (schedule != null) {
                    // The caller's requestCode becomes the cache key. For example, requestCode 1
                    // overwrites the TYPE_READ schedule.
                    adCache.put(requestCode, schedule);
                    Message msg = Message.obtain();
                    msg.what = 11000002;
                    msg.arg1 = requestCode;
                    // extra travels with the message under KEY_DATA only when it is non-empty.
                    if(!TextUtils.isEmpty(extra)){
                        Bundle bundle = new Bundle();
                        bundle.putString(AdManager.KEY_DATA, extra);
                        msg.setData(bundle);
                    }
                    APP.sendMessage(msg);
                    // Returning here skips the failure message. A non-zero code or an exception
                    // falls through to 11000003 instead.
                    return;
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        APP.sendEmptyMessage(11000003);

    }

    public static boolean hasAd(int requestCode){
        // True only while a schedule is cached for requestCode. Both the list refresh and a failed
        // list parse can remove it.
        return adCache.get(requestCode) != null;
    }

    /**
     * Single-result callback used along the load chain. AdPermissionCallback and
     * AdPermissionResultCallback turn the result into adUnlocked.
     */
    public static interface AdCallback {
        void onResult(boolean result);
    }
}
