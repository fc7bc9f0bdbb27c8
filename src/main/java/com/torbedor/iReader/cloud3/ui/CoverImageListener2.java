/*
 * Receives the result of a cover request made by CloudNoteBookAdapter and paints it into that
 * row's CoverDrawable. A missing bitmap or an error leaves the default cover in place.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class CoverImageListener2 implements ImageListener {
	final CoverDrawable drawable;
	final CloudNoteBookAdapter adapter;

	CoverImageListener2(CloudNoteBookAdapter adapter, CoverDrawable drawable) {
		this.adapter = adapter;
		this.drawable = drawable;
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		if (!BitmapUtil.isMissing(response.bitmap)) {
			drawable.setBitmap(response.bitmap);
			// Calling invalidateSelf makes the drawable redraw with the new bitmap without
			// rebinding the row.
			drawable.invalidateSelf();
		}
	}

	@Override
	public void onErrorResponse(ErrorVolley error) {
	}
}
