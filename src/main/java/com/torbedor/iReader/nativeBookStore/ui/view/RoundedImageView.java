/*
 * Clips an image to a shape with 4 dp rounded top corners and square bottom corners. The clip path
 * is rebuilt from the current size on each draw. On API 16 and below, onDraw skips super.onDraw,
 * so no image is drawn.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.torbedor.iReader.tools.Util;

public class RoundedImageView extends android.support.v7.widget.AppCompatImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The path runs from the left edge r below the top, down and across the bottom, and up the
     * right side. Quadratic curves with the corners as control points round the two top corners.
     */
    public Path getPath() {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        int r = Util.dipToPixel(getContext(), 4.0F);
        path.moveTo(0, r);
        path.lineTo(0, h);
        path.lineTo(w, h);
        path.lineTo(w, r);
        path.quadTo(w, 0, w - r, 0);
        path.lineTo(r, 0);
        path.quadTo(0, 0, 0, r);
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            canvas.clipPath(getPath());
            super.onDraw(canvas);
        }
    }
}
