/*
 * Image-load callback that puts a plugin's icon into its row. It acts only if the bitmap is not
 * recycled and the response's cache key equals the key derived from the holder's current plugin
 * key, so the bitmap must belong to this plugin.
 */
package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;

import app.image.BitmapUtil;

class PluginIconLoadListener implements ImageListener {
    final ActivityPluginMain.PluginItemHolder holder;

    PluginIconLoadListener(ActivityPluginMain.PluginItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isRecycled(response.bitmap) && response.cacheKey.equals(FileDownloadConfig.getCacheFileByMd5(holder.item.pluginKey))) {
            //根据图片设置icon大小
            float modifyRate = response.bitmap.getHeight() / 81f * 2 / 3f;
            response.bitmap.setDensity((int) (modifyRate * (holder.activity.displayDensity * 160.0f)));
            holder.iconView.setImageBitmap(response.bitmap);
            holder.iconView.postInvalidate();
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
