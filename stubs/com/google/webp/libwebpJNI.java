/*
 * Stand-in for the native WebP decoder (com.google.webp.libwebpJNI). Android decodes WebP itself,
 * so these go through BitmapFactory: webPGetInfo reads the size, the RGB565 calls draw the
 * decoded image (or a band of it) into the caller's bitmap, and webPDecodeRGBA returns its pixels.
 */
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class libwebpJNI {
    public static boolean webPGetInfo(byte[] data, int length, int[] width, int[] height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, length, options);
        width[0] = options.outWidth;
        height[0] = options.outHeight;
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static boolean webPDecodeRGB565ToBitmap(byte[] data, int length, int[] width, int[] height, Bitmap bitmap) {
        return webPDecodeRGB565ToBitmapCrop(data, length, width, height, bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Draws the band of the image starting at (left, top), of the given size, into bitmap. */
    public static boolean webPDecodeRGB565ToBitmapCrop(byte[] data, int length, int[] width, int[] height, Bitmap bitmap,
            int left, int top, int cropWidth, int cropHeight) {
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, length);
        if (decoded == null || bitmap == null) {
            return false;
        }
        width[0] = decoded.getWidth();
        height[0] = decoded.getHeight();
        new Canvas(bitmap).drawBitmap(decoded, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        decoded.recycle();
        return true;
    }

    public static int[] webPDecodeRGBA(byte[] data, int length, int[] width, int[] height) {
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, length);
        if (decoded == null) {
            return null;
        }
        width[0] = decoded.getWidth();
        height[0] = decoded.getHeight();
        int[] pixels = new int[width[0] * height[0]];
        decoded.getPixels(pixels, 0, width[0], 0, 0, width[0], height[0]);
        decoded.recycle();
        return pixels;
    }
}
