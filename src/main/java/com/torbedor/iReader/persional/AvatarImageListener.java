/*
 * Receives the avatar bitmap requested by BindUserInfoRunnable and puts it into the activity's
 * avatar view through the runnable's activity reference.
 */
package com.torbedor.iReader.persional;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class AvatarImageListener implements ImageListener {
	final BindUserInfoRunnable bindRunnable;

	AvatarImageListener(BindUserInfoRunnable bindRunnable) {
		this.bindRunnable = bindRunnable;
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		// Only a bitmap that is present and not recycled is set; otherwise, and on a load error,
		// the avatar stays as it was.
		if (response.getBitmap() != null && !BitmapUtil.isRecycled(response.getBitmap())) {
			bindRunnable.activity.avatarView.setImageBitmap(response.getBitmap());
		}
	}

	@Override
	public void onErrorResponse(ErrorVolley error) {

	}
}
