/*
 * ImageView that fades a newly set picture in, driven by its own drawing.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimateImageView extends ImageView {
    float alphaProgress = 1f;
    private final ImageAlphaAnimation animation = new ImageAlphaAnimation(this);

    public AnimateImageView(Context context) {
        super(context);
    }

    public AnimateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        animation.reset();
        animation.setDuration(300);
        animation.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        animation.onCallDraw(this);
        setImageAlpha((int) (255 * alphaProgress));
        super.onDraw(canvas);
    }
}
