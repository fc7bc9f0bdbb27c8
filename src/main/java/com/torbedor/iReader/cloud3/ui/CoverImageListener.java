/*
 * Receives a network cover for one book row and paints it onto that row's cover drawable with an
 * animation. Rows are recycled, so the image is applied only if the holder still expects the same
 * cover key. Errors and invalid bitmaps are ignored, which leaves the cleared cover in place.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import app.image.BitmapUtil;

class CoverImageListener implements ImageListener
{
	final CursorBaseAdapter adapter;
	final CursorBaseAdapter.BookViewHolder holder;
	final CoverDrawable coverDrawable;

	CoverImageListener(CursorBaseAdapter adapter, CursorBaseAdapter.BookViewHolder holder, CoverDrawable coverDrawable)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.coverDrawable = coverDrawable;
	}

	@Override
	public void onErrorResponse(ErrorVolley error)
	{
	}

	@Override
	public void onResponse(ImageContainer container, boolean isImmediate)
	{
		// An empty or invalid bitmap changes nothing.
		if (BitmapUtil.isInvalid(container.mBitmap))
			return;

		// 封面地址仍与当前条目一致时才更新
		if (container.mCacheKey.equals(holder.coverUrl))
		{
			// bindBookView passed holder.coverUrl as the request key, so a row recycled for
			// another book fails the check above.
			coverDrawable.setImageAnimated(container.mBitmap, holder.cover);
			coverDrawable.invalidateSelf();
		}

	}
}
