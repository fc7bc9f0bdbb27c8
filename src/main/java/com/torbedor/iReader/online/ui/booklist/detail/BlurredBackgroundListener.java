/*
 * Receives one cover image for the detail header. A valid bitmap whose cache key matches the
 * requested path goes into cover slot position, and the header is redrawn. The first such cover is
 * also blurred from its cached file into slot 4. The activity's blurApplied flag then stops later
 * covers from blurring again. Load errors are ignored.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.image.BitmapUtil;
import logging.ErrorLogger;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.widget.ImageBlur;

class BlurredBackgroundListener implements ImageListener {
    final ActivityDetail detail;
    final int position;
    final String path;
    
    BlurredBackgroundListener(ActivityDetail detail, String path, int position) {
        this.detail = detail;
        this.path = path;
        this.position = position;
    }
    
@Override
    public void onErrorResponse(ErrorVolley error)
    {
        
    }
    
@Override
    public void onResponse(ImageContainer response, boolean isImmediate)
    {
        if (BitmapUtil.isInvalid(response.bitmap)) {
            return;
        }
        // A key that differs from this listener's path means the response is for another image, so
        // it is dropped.
        if (response.cacheKey.equals(this.path) == false) {
            return;
        }
        
        detail.headView.setCoverImage(this.position, new BitmapDrawable(response.bitmap));
        detail.headView.invalidate();
        
        // The first loaded cover also serves as the blurred background
        if (!detail.blurApplied) {
            try {
                Bitmap bit = ImageBlur.doBlurJniBitMapPath(IreaderApplication.getInstance(), path, 13);
                // blurApplied is set only when the blur returns a bitmap, so a failed blur is
                // tried again when the next cover arrives.
                if (bit != null) {
                    detail.headView.setCoverImage(4, new BitmapDrawable(bit));
                    detail.blurApplied  = true;
                }
            } catch (Throwable ex) {
                ErrorLogger.log(ex);
            }
        }
    }
}
