/*
 * Image-load callback for an issue cover. Load errors and invalid bitmaps are ignored. A valid
 * bitmap is set on the holder's cover view only if the holder still expects that URL as its cover
 * key.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import app.image.BitmapUtil;

class CoverImageListener implements ImageListener {

	private final MagazinePanel.GroupHolder groupHolder;

	private final MagazinePanel.ViewHolder holder;

	CoverImageListener(MagazinePanel.GroupHolder groupHolder, MagazinePanel.ViewHolder holder) {
		this.groupHolder = groupHolder;
		this.holder = holder;
	}

	public void onErrorResponse(ErrorVolley error) {
	}

	public void onResponse(ImageContainer response, boolean isImmediate) {
		if (BitmapUtil.isInvalid(response.bitmap)) {
			return;
		}
		// the holder may have been recycled for another cover meanwhile
		String key = response.url;
		if (key.equals(holder.coverKey)) {
			holder.coverView.setCover(response.bitmap);
			// postInvalidate queues a redraw from any thread, so this callback does not need to
			// run on the UI thread.
			holder.view.postInvalidate();
		}
	}
}
