/*
 * Fades a downloaded list cover into its row, if the row still shows that list.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

import app.image.BitmapUtil;

class OnBookItemClickListener implements ImageListener {
    final ActivityBookListChannel.ChannelAdapter adapter;
    final ActivityBookListChannel.ViewHolder holder;

    OnBookItemClickListener(ActivityBookListChannel.ChannelAdapter adapter, ActivityBookListChannel.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(response.bitmap) && response.cacheKey.equals(holder.picPath)) {
            holder.picView.setBitmapAnim(response.bitmap);
        }
    }
}
