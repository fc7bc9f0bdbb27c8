/*
 * Puts a list row's avatar into that row's CircleImageView once VolleyLoader finishes. Errors are
 * ignored, so the default avatar that getView set stays in place.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class CommentAvatarImageListener implements ImageListener {

	final CommentAdapter					adapter;
	final String							url;
	final CommentAdapter.CommentViewHolder	holder;

	CommentAvatarImageListener(com.torbedor.iReader.online.ui.booklist.Comment.CommentAdapter adapter, String url,
			com.torbedor.iReader.online.ui.booklist.Comment.CommentAdapter.CommentViewHolder holder) {
		this.adapter = adapter;
		this.url = url;
		this.holder = holder;
		holder.avatar.setTag(url);
	}
	@Override
	public void onErrorResponse(ErrorVolley error) {
	}
	@Override
	public void onResponse(ImageContainer container, boolean isImmediate) {
		// The bitmap is applied only when it is valid, came from the same cache path that
		// getView requested for this listener, and the row still shows that url.
		if (!BitmapUtil.isInvalid(container.bitmap) && container.cachePath.equals(url)
				&& url.equals(holder.avatar.getTag()))
			holder.avatar.setImageBitmap(container.bitmap);
	}
}
