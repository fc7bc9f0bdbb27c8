/*
 * Runs on the handler given to showRewardVideo, then either shows a ready ad at once or loads one
 * behind a progress dialog.
 */
package com.torbedor.iReader.ad;

import android.os.Handler;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

final class ShowRewardVideoTask implements Runnable {
	final boolean silent;
	final int adPosition;
	final String rewardData;
	final Handler callbackHandler;

	ShowRewardVideoTask(boolean silent, int adPosition, String rewardData, Handler callbackHandler) {
		this.silent = silent;
		this.adPosition = adPosition;
		this.rewardData = rewardData;
		this.callbackHandler = callbackHandler;
	}

	@Override
	public void run() {
		// Attached before show or load so every event of this request carries this task's data;
		// relies on showRewardVideo having created the handler.
		RewardVideoManager.rewardVideoHandler.setRewardVideoListener(new RewardVideoShowListener(this));
		if (RewardVideoManager.rewardVideoHandler.isReady()) {
			RewardVideoManager.rewardVideoHandler.show("1");
			RewardVideoManager.videoReady = false;
		} else {
			APP.showProgressDialog(APP.getString(R.string.progressing));
			RewardVideoManager.rewardVideoHandler.load();
		}
	}
}
