/*
 * Draws a like icon with a short burst animation. The progress field, taken from 0 to 1 over 500
 * ms by ProgressAnimation, drives onDraw: inside save and restore the icon is scaled, tilted and
 * lifted, and then three short strokes are drawn above it without that transform. startAgree swaps
 * to the liked icon and runs the animation, while reset sets an icon and a resting progress
 * without animating.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

import com.jhq.fenai.R;

/**
 * Description: 点赞文案布局
 * <p>
 **/
public class AgreeView extends View {
    /**
     * Animation progress from 0 to 1, written by ProgressAnimation and read in onDraw.
     */
    private float progress;
    private final int verticalPadding = Util.dipToPixel(getContext(), 9);
    private final int horizontalPadding = Util.dipToPixel(getContext(), 5);
    private final int lineOffset = Util.dipToPixel(getContext(), 2);
    /**
     * Starting tilt of the icon, in degrees as canvas.rotate takes them.
     */
    private final int tiltAngle = 20;
    Bitmap icon;
    private ProgressAnimation progressAnimation;
    /**
     * 1 goes with the unliked icon and 2 with the liked icon.
     */
    int state = 1;
    private Paint paint;

    public AgreeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initResources();
    }

    public AgreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public AgreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public AgreeView(Context context) {
        super(context);
        initResources();
    }

    private void initResources() {
        icon = VolleyLoader.getInstance().get(getContext(), R.drawable.icon_courtyard_unlike);
        this.state = 1;
        progressAnimation = new ProgressAnimation();
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.bookshelf_top_bg));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Util.dipToPixel(getContext(), 0.8f));
    }

    public void startAgree() {
        // The icon is swapped before the animation starts, so the burst plays on the liked icon.
        icon = VolleyLoader.getInstance().get(getContext(), R.drawable.icon_courtyard_like);
        state = 2;
        startAnimation(progressAnimation);
    }

    public void reset(boolean liked) {
        if (liked) {
            icon = VolleyLoader.getInstance().get(getContext(), R.drawable.icon_courtyard_like);
            state = 2;
            // Liked rests at progress 0 and unliked at 1; both draw the icon at normal size with
            // no strokes.
            progress = 0;
        } else {
            icon = VolleyLoader.getInstance().get(getContext(), R.drawable.icon_courtyard_unlike);
            state = 1;
            progress = 1;
        }
        //主动停止动画
        clearAnimation();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //移动的距离、放缩大小
        canvas.save();
        // Phase one, up to 0.2: temProgress runs from 0 to 1, growing the icon to 1.4x, untilting
        // it from 20 to 0 degrees and lifting it 3dp; at 0.1 it is 0.5, giving scale 1.2 and tilt
        // 10.
        if (progress > 0.0f && progress <= 0.2f) {
            float temProgress = progress * 10 / 2;
            float temScale = 0.4f * temProgress;
            canvas.scale(1 + temScale, 1 + temScale, getWidth() / 2, getHeight() / 2);
            canvas.rotate(tiltAngle - tiltAngle * temProgress, getWidth() / 2, getHeight() / 2);
            canvas.translate(0, -Util.dipToPixel(getContext(), 3) * temProgress);
        } else if (progress > 0.2f && progress <= 0.4f) {
            canvas.scale(1.4f, 1.4f, getWidth() / 2, getHeight() / 2);
            canvas.translate(0, -Util.dipToPixel(getContext(), 3));
        } else if (progress > 0.4f && progress <= 1.0f) {
            // Phase three, 0.4 to 1: temProgress runs from 0 to 1 over 0.6, shrinking the icon
            // back to 1.0 and lowering it; at 0.7 it is 0.5, giving scale 1.2 and a 1.5dp lift.
            float temProgress = (progress - 0.4f) * 10 / 6;
            float temScale = 0.4f * temProgress;
            canvas.scale(1.4f - temScale, 1.4f - temScale, getWidth() / 2, getHeight() / 2);
            canvas.translate(0, -Util.dipToPixel(getContext(), 3) * (1 - temProgress));
        }
        // A missing or recycled bitmap is not drawn; a runnable is posted instead.
        if (icon == null || icon.isRecycled()) {
            post(new AgreeIconRefreshRunnable(AgreeView.this));
        } else {
            canvas.drawBitmap(icon, null, new Rect(horizontalPadding, verticalPadding, getWidth() - horizontalPadding, getHeight() - verticalPadding), null);
        }
        // Restoring here keeps the strokes below free of the icon's scale, tilt and lift.
        canvas.restore();

        // Three strokes sit above the icon: a left diagonal from point 1 to point 2, a vertical
        // one at the centre from 3 to 4, and a mirrored right diagonal from 5 to 6, each ending
        // 2dp lower at its even-numbered point.
        int x_1 = getWidth() / 2 - Util.dipToPixel(getContext(), 5);
        int y_1 = Util.dipToPixel(getContext(), 1.5f);
        int x_2 = getWidth() / 2 - Util.dipToPixel(getContext(), 3);
        int y_2 = Util.dipToPixel(getContext(), 1.5f) + lineOffset;

        int x_3 = getWidth() / 2;
        int y_3 = 0;
        int x_4 = getWidth() / 2;
        int y_4 = lineOffset;

        int x_5 = getWidth() / 2 + Util.dipToPixel(getContext(), 5);
        int y_5 = Util.dipToPixel(getContext(), 1.5f);
        int x_6 = getWidth() / 2 + Util.dipToPixel(getContext(), 3);
        int y_6 = Util.dipToPixel(getContext(), 1.5f) + lineOffset;
        if (progress > 0.1f && progress <= 0.3f) {
            // From 0.1 to 0.3 each stroke grows from its lower point toward its upper one; at 0.2
            // it is half drawn.
            float temProgress = (progress - 0.1f) * 10 / 2;
            canvas.drawLine((int) (x_2 + (x_1 - x_2) * temProgress), (int) (y_2 + (y_1 - y_2) * temProgress), x_2, y_2, paint);
            canvas.drawLine((int) (x_4 + (x_3 - x_4) * temProgress), (int) (y_4 + (y_3 - y_4) * temProgress), x_4, y_4, paint);
            canvas.drawLine((int) (x_6 + (x_5 - x_6) * temProgress), (int) (y_6 + (y_5 - y_6) * temProgress), x_6, y_6, paint);
        } else if (progress > 0.3f && progress <= 0.4f) {
            canvas.drawLine(x_1, y_1, x_2, y_2, paint);
            canvas.drawLine(x_3, y_3, x_4, y_4, paint);
            canvas.drawLine(x_5, y_5, x_6, y_6, paint);
        } else if (progress > 0.4f && progress <= 0.7f) {
            // From 0.4 to 0.7 the lower end climbs until the stroke vanishes at its upper point;
            // past 0.7 no strokes are drawn.
            float temProgress = (progress - 0.4f) * 10 / 3;
            canvas.drawLine(x_1, y_1, (int) (x_2 - (x_2 - x_1) * temProgress), (int) (y_2 - (y_2 - y_1) * temProgress), paint);
            canvas.drawLine(x_3, y_3, (int) (x_4 - (x_4 - x_3) * temProgress), (int) (y_4 - (y_4 - y_3) * temProgress), paint);
            canvas.drawLine(x_5, y_5, (int) (x_6 - (x_6 - x_5) * temProgress), (int) (y_6 - (y_6 - y_5) * temProgress), paint);
        }
    }

    private class ProgressAnimation extends Animation {

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The duration is set here, in the framework's initialize call, before the animation
            // draws.
            setDuration(500);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            progress = interpolatedTime;
            invalidate();
        }
    }

}
