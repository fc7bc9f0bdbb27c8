/*
 * Image callback for one cover: it draws the loaded bitmap into the row's CoverDrawable only if
 * the bitmap is usable and its cache key still matches the drawable's caption.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.widget.ImageView;

import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

/**
 * 封面图加载回调
 * 
 */
class CoverImageListener implements ImageListener{
	
	final CloudBookAdapter adapter;
	final CoverDrawable drawable;
	final ImageView imageView;
	
	CoverImageListener( CloudBookAdapter cloudBookAdapter , CoverDrawable drawable, ImageView imageView){
		this.adapter = cloudBookAdapter;
		this.drawable = drawable;
		this.imageView = imageView;
	}

	
	/**
	 * Errors are ignored, so the row keeps the image it had, which is cleared on a cache miss.
	 */
	@Override
	public void onErrorResponse(ErrorVolley error) {

	}

	
	@Override
	public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
		if (!BitmapUtil.isRecycled(imageContainer.bitmap)) {
			// 返回的图片与控件当前要显示的图片一致
			if(imageContainer.cacheKey.equals(drawable.caption)){
				drawable.setImageAnimated(imageContainer.bitmap, imageView);
				drawable.invalidateSelf();	
			}
		}

	}

}
