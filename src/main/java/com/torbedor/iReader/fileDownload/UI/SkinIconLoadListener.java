/*
 * Image-load callback that sets a skin's icon on its holder's view.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;

import app.image.BitmapUtil;

class SkinIconLoadListener implements ImageListener {
    final ActivitySkin.SkinHolder holder;

    SkinIconLoadListener(ActivitySkin.SkinHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // The expected cache key is derived from the holder's current file name. A response for a
        // different file, or one whose bitmap is recycled, is dropped.
        String path = FileDownloadConfig.getCacheFileByMd5(this.holder.info.fileName);
        if (!BitmapUtil.isRecycled(response.bitmap) && response.cacheKey.equals(path)) {
            this.holder.iconView.setImageBitmap(response.bitmap);
            this.holder.iconView.postInvalidate();
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
