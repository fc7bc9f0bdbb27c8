/*
 * Holds one shared reward video handler and the videoReady flag that both listeners update.
 * loadRewardVideo replaces the handler and attaches a load listener. showRewardVideo posts a
 * ShowRewardVideoTask to the caller's handler, which then shows or loads the ad on that handler's
 * thread.
 */
package com.torbedor.iReader.ad;

import android.app.Activity;
import android.os.Handler;

import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.torbedor.iReader.app.APP;

/**
 * 激励视频
 */
public class RewardVideoManager {
	static MVRewardVideoHandler rewardVideoHandler;
	private static final String AD_UNIT_ID = "36993";
	//激励视频广告ID
	private static final String PLACEMENT_ID = "1";
	/**
	 * Set true on load success, false on load failure, and cleared when a show starts;
	 * isRewardVideoReady accepts it even when the handler reports not ready.
	 */
	static boolean videoReady = false;
	
	private static int retryCount = 0;  
	
		
	public static void loadRewardVideo(final Activity activity, AdManager.AdCallback callback){
		rewardVideoHandler = new MVRewardVideoHandler(activity, AD_UNIT_ID);
		rewardVideoHandler.setRewardVideoListener(new RewardVideoLoadListener(callback));
		rewardVideoHandler.load();
	}

	public static void showRewardVideo(final Handler handler,int adPosition,String rewardData){
		if(handler!=null){ 
			// A handler made here has no listener yet; the posted task attaches one before using
			// it.
			if (rewardVideoHandler == null) {
				rewardVideoHandler = new MVRewardVideoHandler(APP.getCurrActivity(), AD_UNIT_ID);
			}
			// The handler's readiness is read now, not when the task runs, and becomes the task's silent flag.
			handler.post(new ShowRewardVideoTask(rewardVideoHandler.isReady(), adPosition, rewardData, handler));
			
		}
		
	}
	public static boolean isRewardVideoReady(){
		return (rewardVideoHandler!=null&&rewardVideoHandler.isReady())||videoReady;
	}
}
