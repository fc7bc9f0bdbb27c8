/*
 * Handles clicks from the mission detail adapter. Gift and grid gift clicks show a progress dialog
 * and pass the claim to the activity's presenter, whose callbacks later hide the dialog. A single
 * gift click also logs an analytics event with task and gift ids and names. The button opens the
 * task's op_info url and marks the activity to reload on resume.
 */
package com.torbedor.iReader.active.welfare;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.MissionDetailBean;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.NativeUrlHandler;

import logging.ErrorLogger;

import app.mission.detail.MissionDetailAdapter;

import java.util.List;

class MissionDetailActionListener implements MissionDetailAdapter.MissionActionListener {

    final ActivityMissionDetail activity;

    MissionDetailActionListener(ActivityMissionDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftClick(int index, MissionDetailBean.GiftItem item) {
        APP.showProgressDialog(APP.getString(R.string.dealing_tip));
        BEvent.umEvent("activity_operation", UmengParams
                .buildParams("operation", "click_single_task_reward",
                        "activity_id", String.valueOf(activity.rewardTask.id),
                        "activity_name", activity.rewardTask.name,
                        "gift_id", String.valueOf(item.id),
                        "gift_name", item.name));
        activity.presenter.claimGift(index, item);
    }

    @Override
    public void onGridGiftClick(int index, int hashCode, List<MissionDetailBean.GiftItem> items) {
        // Exceptions from showing the dialog or from claimGifts are logged and not rethrown.
        try {
            APP.showProgressDialog(APP.getString(R.string.dealing_tip));
            activity.presenter.claimGifts(index, hashCode, items);
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    @Override
    public void onButtonClick(View view) {
        // If handleUrl returns false for the raw url, the url is passed through URL.toAppPageUrl
        // and handled again with a null source, and only this path logs the click event.
        if (!NativeUrlHandler.handleUrl(activity.rewardTask.op_info.url, "MissionDetail")) {
            NativeUrlHandler.handleUrl(URL.toAppPageUrl(activity.rewardTask.op_info.url), null);
            BEvent.umEvent("activity_operation", UmengParams
                    .buildParams("operation", "click_single_task",
                            "activity_name", activity.rewardTask.name,
                            "activity_id", String.valueOf(activity.rewardTask.id)));
        }
        // This is set in both paths, so coming back from the opened page reloads the detail.
        activity.refreshOnResume = true;
    }
}
