/*
 * Receives the icon load started for one font row and sets the returned bitmap on that row's icon;
 * errors are ignored.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.fileDownload.DownloadInfo;

import app.image.BitmapUtil;

class FontIconLoadListener implements ImageListener {
	final FontListAdapter.FontViewHolder holder;
	final String expectedKey;
	final DownloadInfo info;

	FontIconLoadListener(FontListAdapter.FontViewHolder holder, String key) {
		this.holder = holder;
		this.expectedKey = key;
		// Snapshot of the row's font at request time. onResponse compares it by reference with
		// holder.info to tell when the recycled row now shows another font.
		this.info = holder.info;
	}

	@Override
	public void onErrorResponse(ErrorVolley error) {
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		// Drops empty bitmaps, responses whose d differs from expectedKey, and responses for a
		// holder since rebound to another font.
		if (BitmapUtil.isEmpty(response.b) || !response.d.equals(expectedKey) || holder.info != info)
			return;
		holder.icon.setImageBitmap(response.b);
		holder.icon.postInvalidate();
	}
}
