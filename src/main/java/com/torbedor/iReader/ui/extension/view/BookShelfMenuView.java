/*
 * Round menu button whose icon turns half a turn when its menu opens and back when it closes.
 */
package com.torbedor.iReader.ui.extension.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BookShelfMenuView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap icon;
    private int size;
    private int padding;
    private float angle;

    public BookShelfMenuView(Context context) {
        super(context);
    }

    public BookShelfMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int size, int padding, Bitmap icon) {
        this.size = size;
        this.padding = padding;
        this.icon = icon;
        requestLayout();
        invalidate();
    }

    public void open() {
        turnTo(180f);
    }

    public void close() {
        turnTo(0f);
    }

    public void onMenuOpen() {
        open();
    }

    public void onMenuClose() {
        close();
    }

    private void turnTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(angle, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size > 0) {
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (icon == null || icon.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(icon, null, new Rect(padding, padding, getWidth() - padding, getHeight() - padding), paint);
        canvas.restore();
    }
}
