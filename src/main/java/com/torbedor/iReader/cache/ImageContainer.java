/*
 * One image request's result: the bitmap, the URL asked for and the cache key (the local path the
 * image is kept under, or the URL when none was given). The callers read these under several
 * names, so each is kept in all of them.
 */
package com.torbedor.iReader.cache;

import android.graphics.Bitmap;

public class ImageContainer {
	public final Bitmap bitmap;
	public final Bitmap mBitmap;
	public final Bitmap b;

	public final String requestUrl;
	public final String mRequestUrl;

	public final String cacheKey;
	public final String mCacheKey;
	public final String key;
	public final String url;
	public final String cachePath;
	public final String d;

	public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey) {
		this.bitmap = this.mBitmap = this.b = bitmap;
		this.requestUrl = this.mRequestUrl = requestUrl;
		this.cacheKey = this.mCacheKey = this.key = this.url = this.cachePath = this.d = cacheKey;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public String getImagePath() {
		return cachePath;
	}
}
