/*
 * Handles the user-info HTTP callback. Type 0 shows the error view; type 5 parses the JSON string
 * into a UserInfo and hands it to the activity; other types are ignored. Both handled types clear
 * the activity's loading flag, so a still-pending deferred spinner stays off.
 */
package com.torbedor.iReader.persional;

import com.torbedor.iReader.account.vip.VipAccountInfo;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;
import userinfo.UserInfo;

class UserInfoResponseListener implements OnHttpsEventCacheListener {
	final ActivityPersional activity;

	UserInfoResponseListener(ActivityPersional activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpEvent(final boolean isCache, final int type, final Object obj) {

		switch (type) {
			case 0:
				activity.loading = false;
				activity.showLoadError();
				break;

			case 5:
				activity.loading = false;
				// A null payload leaves the screen unchanged apart from the cleared flag.
				if (obj != null) {
					UserInfo userInfo = new UserInfo();

					try {
						JSONObject jsonObject = new JSONObject((String) obj);
						int code = jsonObject.getInt("code");

						if (code == 0) {
							jsonObject = jsonObject.getJSONObject("body");
							userInfo.setVoucherAmount(jsonObject.optInt("voucher_amount"));
							userInfo.setRegType(jsonObject.optInt("reg_type"));
							userInfo.setStatus(jsonObject.optString("status"));
							userInfo.setVersionId(jsonObject.optString("version_id"));
							userInfo.setCoinAmount(jsonObject.optInt("coin_amount"));
							userInfo.setNick(jsonObject.optString("nick"));
							userInfo.setLevel(jsonObject.optInt("level"));
							userInfo.setAvatar(jsonObject.optString("avatar"));
							// A missing or malformed vip object is logged and leaves the VIP info
							// unset, so the rest of the profile still binds.
							try {
								userInfo.setVipInfo(VipAccountInfo.fromJson(jsonObject.getJSONObject("vip")));
							} catch (JSONException e) {
								ErrorLogger.log(e);
							}
							activity.bindUserInfo(userInfo);
							activity.hideRefreshing();
						} else if (code == 7) { // server asks for a new login
							activity.showLoginPage();
						} else {
							activity.showLoadError();
						}
					} catch (Exception e) {
						ErrorLogger.log(e);
						activity.hideRefreshing();
					}
				}
				break;

		}

	}
}
