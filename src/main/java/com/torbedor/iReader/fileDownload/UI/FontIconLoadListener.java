package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

/**
 * Sets a downloaded font icon on its holder when the image arrives.
 */
class FontIconLoadListener implements ImageListener {
	final FontListAdapter.FontViewHolder holder;
	final String expectedKey;

	FontIconLoadListener(FontListAdapter.FontViewHolder holder, String key) {
		this.holder = holder;
		this.expectedKey = key;
	}

	@Override
	public void onErrorResponse(ErrorVolley error) {
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		// Drops empty bitmaps and responses whose d differs from expectedKey. A rebound holder
		// gets a new listener with its own key.
		if (BitmapUtil.isEmpty(response.b) || !response.d.equals(expectedKey))
			return;
		holder.icon.setImageBitmap(response.b);
		holder.icon.postInvalidate();
	}
}
