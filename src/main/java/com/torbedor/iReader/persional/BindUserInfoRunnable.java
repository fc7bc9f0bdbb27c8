/*
 * Fills the profile screen from a parsed UserInfo on the UI thread. It reveals the content, writes
 * coupons, coins, nickname and level, and chooses the VIP text. It then requests the avatar image,
 * which AvatarImageListener sets when it arrives.
 */
package com.torbedor.iReader.persional;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;

import userinfo.UserInfo;

class BindUserInfoRunnable implements Runnable {
	final ActivityPersional activity;
	final UserInfo userInfo;

	BindUserInfoRunnable(ActivityPersional activity, UserInfo userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		activity.findViewById(R.id.persional_content).setVisibility(View.VISIBLE);

		activity.couponView.setText(String.valueOf(userInfo.getVoucherAmount()));
		activity.coinView.setText(String.valueOf(userInfo.getCoinAmount()));
		activity.usernameView.setText(userInfo.getNick());
		activity.levelView.setText("LV" + userInfo.getLevel());

		// A VIP record with level 0 or more counts as VIP. A missing record or a negative level
		// shows the welcome text and makes that text clickable to open the VIP screen.
		if (userInfo.getVipInfo() != null && userInfo.getVipInfo().getLevel() >= 0) {
			activity.vipIcon.setVisibility(View.VISIBLE);

			if (userInfo.getVipInfo().isRenewEnabled()) {
				// Only the first ten characters of expireAt are shown, so the value must be at
				// least that long.
				activity.vipInfoView.setText(String.format(activity.getResources().getString(R.string.vip_renew_desc_text),
						userInfo.getVipInfo().getExpireAt().substring(0, 10)));
			} else {
				activity.vipInfoView.setText(String.format(activity.getResources().getString(R.string.vip_expire_date),
						userInfo.getVipInfo().getExpireAt().substring(0, 10)));
			}

			// Cleared so that an earlier non-VIP binding does not leave the text clickable.
			activity.vipInfoView.setOnClickListener(null);
		} else {
			activity.vipIcon.setVisibility(View.INVISIBLE);
			activity.vipInfoView.setText(activity.getResources().getString(R.string.vip_no_buy_welcome));
			activity.vipInfoView.setOnClickListener(activity);
		}

		VolleyLoader.getInstance().get(userInfo.getAvatar(), null, new AvatarImageListener(this));
	}
}
