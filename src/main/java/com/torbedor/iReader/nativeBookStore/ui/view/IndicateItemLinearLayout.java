/*
 * Draws a filled triangle pointer on the bottom edge of the layout, after the children.
 * setItemWidth fixes the slot width and centres the pointer in the first slot. moveToItem records
 * a target slot and restarts the animation. On every draw, offsetX moves toward the target's
 * centred x by the fraction held in interpolation, and the triangle is drawn at the new position.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.jhq.fenai.R;

public class IndicateItemLinearLayout extends LinearLayout {
    final static int ANIMATION_DURATION = 300;
    private int indicatorWidth;
    private Paint indicatorPaint;
    private Path indicatorPath;
    private int itemWidth;
    private int indicatorColor;
    private int offsetX;
    private Animation animation = new IndicateAnimation(this);

    public IndicateItemLinearLayout(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public IndicateItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public IndicateItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public IndicateItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IndicateItemLinearLayout, defStyleAttr,
                defStyleRes);
        // Index 1 of the styleable array is the pointer's base width and index 0 is its colour.
        // Both default to 0 when not set.
        indicatorWidth = array.getDimensionPixelSize(1, 0);
        indicatorColor = array.getColor(0, 0);
        array.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);

        indicatorPath = new Path();
    }

    public void setItemWidth(int width) {
        itemWidth = width;
        // This centres the pointer in slot 0. For example, an item width of 200 and an indicator
        // width of 40 give 80.
        offsetX = (itemWidth - indicatorWidth) / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // offsetX is updated in place and moves by interpolation times the remaining gap. For
        // example, with item 200, indicator 40 and target 2, the goal is 480; from 80 at
        // interpolation 0.5 the result is 80 + 400*0.5 = 280. The int cast truncates the result.
        offsetX = (int) (offsetX + (itemWidth * targetIndex + (itemWidth - indicatorWidth) / 2 - offsetX) * interpolation);

        indicatorPath.reset();
        indicatorPath.moveTo(offsetX, getMeasuredHeight());
        indicatorPath.lineTo(offsetX + indicatorWidth, getMeasuredHeight());
        // The apex rises tan(40°) times half the width above the bottom, so both base angles are
        // 40°. A 40 px base gives a pointer about 16.8 px tall.
        indicatorPath.lineTo(offsetX + indicatorWidth / 2, (int)(getMeasuredHeight() - Math.tan(Math.toRadians(40.0)) * indicatorWidth / 2.0));
        indicatorPath.close();
        canvas.drawPath(indicatorPath, indicatorPaint);
    }

    private int targetIndex = 0;
    float interpolation;

    /**
     * clearAnimation before startAnimation restarts the animation from the beginning even while an
     * earlier move is still running.
     */
    public void moveToItem(int targetIndex) {
        this.targetIndex = targetIndex;

        clearAnimation();
        startAnimation(animation);
        animation.start();
    }
}
