/*
 * Draws a bitmap rotated about the center of its intrinsic size, saving and restoring the canvas
 * so the rotation does not carry into later drawing; setRotation stores degrees and invalidates so
 * the new angle is drawn.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class RotatingBitmapDrawable extends BitmapDrawable {
    private float rotation;

    public RotatingBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.rotate(rotation, getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }
}
