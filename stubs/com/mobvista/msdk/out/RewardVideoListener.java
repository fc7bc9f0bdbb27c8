/*
 * Stand-in for the Mobvista SDK's reward-video listener (com.mobvista.msdk.out.RewardVideoListener):
 * the events a reward video reports to the app.
 */
package com.mobvista.msdk.out;

public interface RewardVideoListener {
    void onVideoLoadSuccess(String placementId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String placementId);
}
