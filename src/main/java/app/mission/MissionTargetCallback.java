/*
 * Parses a campaign detail reply for MissionTargetPresenter.loadTarget into an ActiveDetailBean.
 * It passes that bean, with the reply's target_type, to the presenter's detailView. Which fields
 * are filled depends on target_type. A parse error or a network failure closes the detail view
 * instead. A reply that arrives after the view detached, or with an unsuccessful HTTP status,
 * leads to no view call at all.
 */
package app.mission;

import com.torbedor.iReader.active.bean.ActiveDetailBean;
import com.torbedor.iReader.active.bean.ActiveGiftBean;
import com.torbedor.iReader.active.bean.ActiveTaskBean;

import logging.ErrorLogger;

import app.net.ActivityBean;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MissionTargetCallback implements Callback<ActivityBean> {

	final MissionTargetPresenter owner;

	MissionTargetCallback(MissionTargetPresenter missionTargetPresenter) {
		this.owner = missionTargetPresenter;
	}

	@Override
	public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
		if (owner.isViewAttached()) {
			try {
				// An unsuccessful HTTP status ends silently. Neither onDetailLoaded nor
				// onDetailClosed is called, so the loading state set by loadTarget stays as it is.
				if (response.isSuccessful()) {

					String json = response.body().getRawJson();
					JSONObject jsonObject = new JSONObject(json);

					JSONObject jsonBody = jsonObject.getJSONObject("body");
					int target_type = jsonBody.getInt("target_type");
					ActiveDetailBean activeDetailBean = new ActiveDetailBean();

					// These three fields come from the top-level body for both target types. A
					// missing key does not throw here.
					activeDetailBean.title = jsonBody.optString("desc");
					activeDetailBean.footerText = jsonBody.optString("campaign_id");
					activeDetailBean.endTime = jsonBody.optString("inner_pic");

					// Target type 1 carries task targets, any other type carries gifts
					if (target_type == 1) {
						// optJSONObject and optJSONArray return null for a missing key. The
						// dereference that follows then throws, and the catch closes the view. The
						// same holds for event_info, gift_info and button_info in the other
						// branch.
						JSONObject process_info = jsonBody.optJSONObject("process_info");
						activeDetailBean.startTime = process_info.optString("desc");

						JSONArray jsonArray = jsonBody.optJSONArray("target_info");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject taskObject = jsonArray.getJSONObject(i);
							ActiveTaskBean task = ActiveTaskBean.parse(taskObject);
							activeDetailBean.taskList.add(task);
						}
					} else {
						JSONObject eventObject = jsonBody.optJSONObject("event_info");
						JSONArray giftArray = eventObject.optJSONArray("gift_info");

						activeDetailBean.isOpen = eventObject.optBoolean("is_draw");
						// is_finished defaults to false when absent. gift_id is stored in
						// footerLink as a decimal string, so a missing id gives "0".
						activeDetailBean.isRepeatable = eventObject.optBoolean("is_finished", false);
						activeDetailBean.startTime = eventObject.optString("desc");
						activeDetailBean.footerLink = String.valueOf(eventObject.optInt("gift_id"));

						for (int i = 0; i < giftArray.length(); i++) {
							JSONObject giftObject = giftArray.getJSONObject(i);
							ActiveGiftBean gift = ActiveGiftBean.parse(giftObject);
							activeDetailBean.giftList.add(gift);
						}

						JSONObject buttonInfo = jsonBody.optJSONObject("button_info");
						activeDetailBean.ruleText = buttonInfo.optString("jump_url");
						activeDetailBean.subTitle = buttonInfo.optString("desc");
					}

					owner.detailView.onDetailLoaded(target_type, activeDetailBean);
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
				owner.detailView.onDetailClosed();
			}
		}

	}

	@Override
	public void onFailure(Call<ActivityBean> call, Throwable throwable) {
		// Unlike onResponse, this closes the view without checking whether it is attached.
		owner.detailView.onDetailClosed();
	}
}
