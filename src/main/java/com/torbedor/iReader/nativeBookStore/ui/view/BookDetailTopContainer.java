/*
 * Lays out its children over a background bitmap that a growing circle reveals, or that fades in
 * before API 19. setBackgroundBitmap stores the bitmap and starts TopContainerAnimation, whose
 * applyTransformation writes progress and clipRadius. setBackgroundBitmapNoAnim jumps both to
 * their end values, and clearBackground resets them to 0. dispatchDraw reads these fields to paint
 * a fading flat colour, then the clipped or faded bitmap, then the children.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.tools.Util;

/**
 * 书籍详情顶部容器，背景图以圆形裁剪展开的动画显示
 */
public class BookDetailTopContainer extends LinearLayout
{
    /**
     * Centre of the reveal circle in pixels. initViews moves circleCenterY down by
     * IMenu.MENU_HEAD_HEI on API 19 and above.
     */
    private int circleCenterX = Util.dipToPixel(getContext(), 84.5f);
    private int circleCenterY = Util.dipToPixel(getContext(), 142.0f);
    private TopContainerAnimation animation = new TopContainerAnimation();
    private Paint paint;
    private float clipRadius;
    /**
     * Radius at progress 1, so the circle grows to the display width. Halfway on a 1080 px display
     * the radius is 540 px.
     */
    private int screenWidth;
    private Bitmap backgroundBitmap;
    private float progress;
    private boolean useCircleClip = true;

    public BookDetailTopContainer(Context context)
    {
        super(context);
        initViews();
    }

    public BookDetailTopContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public BookDetailTopContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public BookDetailTopContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        circleCenterY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? circleCenterY + IMenu.MENU_HEAD_HEI : circleCenterY;
        screenWidth = DeviceInfor.DisplayWidth();
        // From API 19 the circle clip is used; older releases fade the bitmap in through the paint
        // alpha instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            useCircleClip = true;
        } else
        {
            useCircleClip = false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // The flat colour is opaque at progress 0 and transparent at progress 1, leaving only the
        // bitmap.
        paint.setARGB((int) ((1 - progress) * 255), 182, 168, 153);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled())
        {
            // save and restore keep the circular clip to the bitmap, so the children drawn by
            // super.dispatchDraw are not clipped.
            canvas.save();
            if (useCircleClip)
            {
                Path path = new Path();
                path.addOval(new RectF(circleCenterX - clipRadius, circleCenterY - clipRadius,
                        circleCenterX + clipRadius, circleCenterY + clipRadius), Path.Direction.CW);
                path.close();
                canvas.clipPath(path);
                // Inside the clip the bitmap is fully opaque. drawBitmap uses only the paint's
                // alpha, not its RGB.
                paint.setARGB(255, 0, 0, 0);
            } else
            {
                paint.setARGB((int) (progress * 255), 0, 0, 0);
            }

            // The bitmap is stretched over the whole view.
            canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void setBackground(Drawable background)
    {
        super.setBackground(background);
    }

    public void setBackgroundBitmap(Bitmap bitmap)
    {
        backgroundBitmap = bitmap;
        startAnimation(animation);
    }

    public void setBackgroundBitmapNoAnim(Bitmap bitmap)
    {
        progress = 1;
        // End state: progress 1 and a radius of the full display width, the same values the
        // animation reaches.
        clipRadius = progress * screenWidth;
        backgroundBitmap = bitmap;
        invalidate();
    }

    public void clearBackground()
    {
        progress = 0;
        clipRadius = 0;
        backgroundBitmap = null;
        invalidate();
    }

    private class TopContainerAnimation extends Animation
    {
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight)
        {
            super.initialize(width, height, parentWidth, parentHeight);
            // Lasts 600 ms. applyTransformation copies the interpolated time straight into
            // progress.
            setDuration(600);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            progress = interpolatedTime;
            clipRadius = screenWidth * progress;
            invalidate();
        }
    }
}
