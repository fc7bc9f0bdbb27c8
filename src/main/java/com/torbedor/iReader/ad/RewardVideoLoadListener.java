/*
 * Receives load and playback events for a reward video started by loadRewardVideo, logging each
 * one and recording an analytics event. A load result sets the shared
 * RewardVideoManager.videoReady flag and is passed on to the caller's callback. Closing the ad
 * starts the next load through AdManager. ShowRewardVideoTask swaps this listener for
 * RewardVideoShowListener when a show is requested.
 */
package com.torbedor.iReader.ad;

import com.mobvista.msdk.out.RewardVideoListener;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

final class RewardVideoLoadListener implements RewardVideoListener {
	/**
	 * Gets only the load outcome; show, close and click events never reach it.
	 */
	final AdManager.AdCallback callback;

	RewardVideoLoadListener(AdManager.AdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onVideoLoadSuccess(String placementId) {
		LOG.I("MobileVista", "load success" + placementId);
		BEvent.gaEvent("ad_mv","success",null,null);
		RewardVideoManager.videoReady = true;
		callback.onResult(true);
	}

	@Override
	public void onVideoLoadFail(String errorMsg) {
		LOG.I("MobileVista", "load fail" + errorMsg);
		BEvent.gaEvent("ad_mv","fail",null,null);
		RewardVideoManager.videoReady = false;
		callback.onResult(false);
	}

	@Override
	public void onAdShow() {
		LOG.I("MobileVista", "show success");
		BEvent.gaEvent("ad_mv","open_1",null,null);

	}

	@Override
	public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmount) {
		LOG.I("MobileVista", "ad close isComplete" + isCompleteView + " rewardName="+RewardName +" rewardAmout"+RewardAmount);
		BEvent.gaEvent("ad_mv","close_1",null,null);
		// Starts the next load right away so a later show can find an ad ready.
		AdManager.loadRewardAd(APP.getCurrActivity());
	}

	@Override
	public void onShowFail(String errorMsg) {
		LOG.I("MobileVista", "show fail:" + errorMsg);
		BEvent.gaEvent("ad_mv","show_fail_1",null,null);
	}

	@Override
	public void onVideoAdClicked(String placementId) {
		LOG.I("MobileVista", "ad click" + placementId);
		BEvent.gaEvent("ad_mv","click_1",null,null);
	}
}
