/*
 * Listens to one show request made by ShowRewardVideoTask. If the ad was not ready, the task
 * showed a progress dialog and started a load; load success here hides the dialog and shows the
 * ad, and load failure only hides it. A fully watched ad is reported by sending a message to the
 * task's handler, with the ad position in arg1 and any reward data in a bundle.
 */
package com.torbedor.iReader.ad;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.mobvista.msdk.out.RewardVideoListener;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

class RewardVideoShowListener implements RewardVideoListener {
	final ShowRewardVideoTask task;

	RewardVideoShowListener(ShowRewardVideoTask task) {
		this.task = task;
	}

	@Override
	public void onVideoLoadSuccess(String placementId) {
		LOG.I("MobileVista", "load success" + placementId);
		BEvent.gaEvent("ad_mv", "success", null, null);
		// Only a task that found no ready ad when it was posted reacts to load results; a silent
		// task leaves the dialog and the show alone.
		if (!task.silent) {
			APP.hideProgressDialog();
			if(RewardVideoManager.rewardVideoHandler!=null&&RewardVideoManager.rewardVideoHandler.isReady())
				RewardVideoManager.rewardVideoHandler.show("1");
		}
	}

	@Override
	public void onVideoLoadFail(String errorMsg) {
		LOG.I("MobileVista", "load fail" + errorMsg);
		BEvent.gaEvent("ad_mv", "fail", null, null);
		if (!task.silent) {
			APP.hideProgressDialog();
		}
	}

	@Override
	public void onAdShow() {
		LOG.I("MobileVista", "show success");
		BEvent.gaEvent("ad_mv", "open", null, null);

	}

	@Override
	public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmount) {
		LOG.I("MobileVista", "ad close isComplete" + isCompleteView + " rewardName=" + RewardName + " rewardAmout" + RewardAmount);
		// The reward message is sent only for a complete view; closing early still logs the close
		// and starts the next load.
		if (isCompleteView) {
			BEvent.gaEvent("ad_mv", "reward", null, null);
			Message msg = Message.obtain();
			msg.what = 11000001;
			msg.arg1 = task.adPosition;
			// Null or empty reward data adds no bundle, so the receiver finds no KEY_DATA entry.
			if (!TextUtils.isEmpty(task.rewardData)) {
				Bundle bundle = new Bundle();
				bundle.putString(AdManager.KEY_DATA, task.rewardData);
				msg.setData(bundle);
			}
			task.callbackHandler.sendMessage(msg);
		}
		BEvent.gaEvent("ad_mv", "close", null, null);
		AdManager.loadRewardAd(APP.getCurrActivity());
	}

	@Override
	public void onShowFail(String errorMsg) {
		LOG.I("MobileVista", "show fail:" + errorMsg);
		BEvent.gaEvent("ad_mv", "show_fail_1", null, null);
	}

	@Override
	public void onVideoAdClicked(String placementId) {
		LOG.I("MobileVista", "ad click" + placementId);
		BEvent.gaEvent("ad_mv", "click_1", null, null);
	}
}
