/*
 * Receives image-load callbacks for one download row and sets the bitmap on the row's icon only
 * when it is non-empty and its d equals the cache key for the task's file name. Load errors are
 * ignored. The key is recomputed from holder.task when the response arrives, so a row rebound to
 * another task rejects the older response.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;

import app.image.BitmapUtil;

class DownloadIconLoadListener implements ImageListener {
	final ActivityDownload.ItemHolder holder;

	DownloadIconLoadListener(ActivityDownload.ItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(ErrorVolley error) {
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		String key = FileDownloadConfig.getCacheFileByMd5(holder.task.fileName);
		if (BitmapUtil.isEmpty(response.b) || !response.d.equals(key))
			return;
		holder.iconView.setImageBitmap(response.b);
		holder.iconView.postInvalidate();
	}
}
