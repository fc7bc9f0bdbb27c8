/*
 * Draws a fixed string at one of 128 points spread over a quarter of an oval, with the point
 * chosen by a progress value from 0 to 1. init() rebuilds both paints and refills the point table,
 * and setPoints stores four coordinates and runs init() again. The private FlyTextAnimation writes
 * progress on each frame and requests a redraw. onDraw then maps progress to a table index and
 * draws the text there.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.torbedor.iReader.tools.Util;

public class FlyTextView extends View {
    private Paint paint;
    private Path path;
    private double sqrtThree = Math.sqrt(3);
    private static final int POINT_COUNT = 128;
    /**
     * Holds (x, y) pairs in pixels, filled by init(). onDraw reads them by index, so the table
     * must hold POINT_COUNT entries.
     */
    private float[][] pointPositions = new float[POINT_COUNT][2];
    private TextPaint textPaint;

    public FlyTextView(Context context) {
        super(context);
        init();
    }

    public FlyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FlyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private float startX, startY, endX, endY;

    public void setPoints(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        init();
    }

    // 预先计算文字沿椭圆移动的各个位置
    private void init() {
        paint = new Paint();
        paint.setColor(Color.GREEN);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(Util.sp2px(getContext(), 18f));
        textPaint.setAntiAlias(true);
        float length = (float) Math.sqrt(Math.pow(startX - endX, 2) + Math.pow(startY - endY, 2));
        path = new Path();
        path.reset();

        // The oval bounds are given in dp and converted to pixels. The path is closed, so
        // PathMeasure below measures the whole perimeter.
        path.addOval(Util.dipToPixel(getContext(), 50), Util.dipToPixel(getContext(), -10), Util.dipToPixel(getContext(), 290),
                Util.dipToPixel(getContext(), 90), Path.Direction.CW);

        PathMeasure measure = new PathMeasure(path, true);
        for (int i = 0; i < POINT_COUNT; i++) {
            float[] position = new float[2];
            // Distances run from a quarter of the perimeter L toward half of it. i = 0 maps to
            // L/4, and i = 127 maps to L/4 + L/4*127/128, just short of L/2. Only the position is
            // needed, so the tangent array is null.
            measure.getPosTan(measure.getLength() / 4 + measure.getLength() / 4 * i / POINT_COUNT, position, null);
            pointPositions[i][0] = position[0];
            pointPositions[i][1] = position[1];
        }

    }

    private boolean reverse = false;

    public void setScrollRate(float rate) {
    }

    private FlyTextAnimation animation = new FlyTextAnimation();
    private float progress = 0;

    private class FlyTextAnimation extends Animation {
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setFillAfter(true);
            setRepeatMode(Animation.RESTART);
            setDuration(300);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // When reverse is false, progress runs from 1 down to 0 over the 300 ms, so the text
            // travels back along the arc. When it is true, progress runs from 0 up to 1.
            if (reverse) {
                progress = interpolatedTime;
            } else {
                progress = 1 - interpolatedTime;
            }
            invalidate();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 确定数组索引
        int index = (int) (progress * POINT_COUNT - 1);
        if (index < 0) {
            index = 0;
        }
        if (index > POINT_COUNT - 1) {
            index = POINT_COUNT - 1;
        }
        // ascent() is negative, so subtracting it moves the baseline down. The top of the text
        // then sits on the chosen point.
        canvas.drawText("何以笙箫默", pointPositions[index][0], pointPositions[index][1] - textPaint.ascent(), textPaint);
    }
}
