/*
 * Runs on the fragment's handler to put a fetched cover into coverImage, then blur the background
 * from the key and remember the shown bitmap as coverBitmap.
 */
package app.bookdetail2;

import android.graphics.Bitmap;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.widget.ImageBlurUtil;

import app.image.BitmapUtil;

class CoverImageRunnable implements Runnable {
    final ImageContainer container;
    final CoverImageListener parent;

    CoverImageRunnable(CoverImageListener parent, ImageContainer container) {
        this.parent = parent;
        this.container = container;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        // When the book's mIsKrForbid flag is set, the bitmap comes from ImageBlurUtil for the key
        // instead of from the cache response.
        if (this.parent.owner.bookDetail.mIsKrForbid) {
            bitmap = ImageBlurUtil.getBitmap(this.parent.key);
        } else {
            bitmap = this.container.bitmap;
        }
        // If BitmapUtil reports the earlier cover as recycled, the new one is set with animation;
        // otherwise setBitmapNoAnim swaps it directly.
        if (BitmapUtil.isRecycled(this.parent.owner.coverBitmap)) {
            this.parent.owner.coverImage.setBitmap(bitmap);
        } else {
            this.parent.owner.coverImage.setBitmapNoAnim(bitmap);
        }
        this.parent.owner.applyBlurBackground(this.parent.key);
        // Stored last, so the check above sees the previous cover rather than this one.
        this.parent.owner.coverBitmap = bitmap;
    }
}
