/*
 * Finishes a campaign gift draw started by MissionTargetPresenter.claimReward. It closes the
 * progress dialog that claimReward opened and reads the raw JSON reply. On success it hands the
 * pressed TextView back to the caller's listener and shows a success toast. Every other outcome
 * shows the network error toast.
 */
package app.mission;

import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

import logging.ErrorLogger;

import app.net.ActivityBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GiftRewardCallback implements Callback<ActivityBean> {

	final MissionTargetPresenter owner;
	final MissionTargetPresenter.TargetClaimListener listener;
	final TextView view;

	GiftRewardCallback(MissionTargetPresenter missionTargetPresenter, MissionTargetPresenter.TargetClaimListener listener, TextView view) {
		this.owner = missionTargetPresenter;
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
		// The dialog is dismissed before parsing so that it closes on every path, including the
		// exception branch.
		APP.hideProgressDialog();
		try {
			// A null body, unparsable JSON or a missing body object throws here or on the next
			// lines and ends in the catch. A missing successful flag reads as false.
			String json = response.body().getRawJson();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject jsonBody = jsonObj.optJSONObject("body");
			boolean ret = jsonBody.optBoolean("successful");
			if (ret) {
				// The listener is optional. The success toast is shown even when the listener is
				// null.
				if (listener != null) {
					listener.onClaimed(this.view);
				}
				APP.showToast(R.string.mission_detail_gift_reward_success);
			} else {
				APP.showToast(R.string.online_net_error_tip);
			}
		} catch (Exception exception) {
			ErrorLogger.log(exception);
			APP.showToast(R.string.online_net_error_tip);
		}
	}

	@Override
	public void onFailure(Call<ActivityBean> call, Throwable throwable) {
		APP.hideProgressDialog();
		APP.showToast(R.string.online_net_error_tip);
	}

}
