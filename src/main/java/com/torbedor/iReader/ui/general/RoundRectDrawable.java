/*
 * Rounded rectangle filled with one colour (0 leaves it empty), with an optional frame line.
 */
package com.torbedor.iReader.ui.general;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean hasFrame;

    public RoundRectDrawable(int color) {
        fillPaint.setColor(color);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
        invalidateSelf();
    }

    public void setHasFrame(boolean frame) {
        hasFrame = frame;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        rect.inset(1, 1);
        float radius = rect.height() / 5;
        if (fillPaint.getColor() != 0) {
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        if (hasFrame) {
            canvas.drawRoundRect(rect, radius, radius, framePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        framePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        framePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
