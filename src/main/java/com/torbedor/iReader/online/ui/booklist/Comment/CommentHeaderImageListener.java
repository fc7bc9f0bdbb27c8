/*
 * Receives the avatar load started by CommentHeaderRunnable and puts the bitmap into the
 * activity's avatar view. Load errors are ignored, so the view keeps whatever image it already
 * had.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class CommentHeaderImageListener implements ImageListener {

	final CommentHeaderRunnable	binder;
	final String				url;

	CommentHeaderImageListener(CommentHeaderRunnable binder, String url) {
		this.binder = binder;
		this.url = url;
	}
	@Override
	public void onErrorResponse(ErrorVolley error) {
	}
	@Override
	public void onResponse(ImageContainer container, boolean isImmediate) {
		// Invalid bitmaps are skipped, as are responses whose cachePath differs from the path that
		// was requested.
		if (!BitmapUtil.isInvalid(container.bitmap) && container.cachePath.equals(url))
			binder.activity.avatarView.setImageBitmap(container.bitmap);
	}
}
