package com.torbedor.iReader.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.torbedor.iReader.cache.VolleyLoader;

import java.io.File;

/**
 * Blurred covers, for books whose cover may not be shown plainly (kr-forbidden books): the image
 * cached under a key (or the file at that path), shrunk and scaled back up. Blurred copies are
 * kept by key.
 */
public class ImageBlurUtil {

    private static final int SCALE = 8;

    private static final LruCache<String, Bitmap> blurred = new LruCache<String, Bitmap>(32);

    /** The image cached under the key, or decoded from the file at that path; null when none. */
    public static Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(key);
        if (bitmap == null && new File(key).isFile()) {
            bitmap = BitmapFactory.decodeFile(key);
        }
        return bitmap;
    }

    public static Bitmap getBlurBitmap(String key) {
        if (key == null) {
            return null;
        }
        Bitmap result = blurred.get(key);
        if (result == null) {
            Bitmap source = getBitmap(key);
            if (source == null || source.isRecycled()) {
                return null;
            }
            int w = Math.max(1, source.getWidth() / SCALE);
            int h = Math.max(1, source.getHeight() / SCALE);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            blurred.put(key, result);
        }
        return result;
    }

    public static Bitmap blur(String key) {
        return getBlurBitmap(key);
    }
}
