/*
 * Draws a book cover bitmap that flies between a start point and a fixed target point while it is
 * scaled. showCover stores the bitmap and start point and plays FlyCoverAnimation forward, taking
 * progress from 0 to 1. runFlyAnimation later plays the same animation backward, taking progress
 * from 1 to 0. The animation only writes progress and invalidates; dispatchDraw turns progress
 * into a translation and a scale, so the three share progress, flyingIn and the start and target
 * coordinates.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.tools.Util;

public class BookDetailFlyCoverView extends View
{
    /**
     * Cover size at progress 1; at progress 0 it is scaled so its width matches the width worked
     * out in showCover.
     */
    private final int coverWidth = Util.dipToPixel(getContext(), 129);
    private final int coverHeight = Util.dipToPixel(getContext(), 172);
    private final long animDuration = 300;
    private Bitmap coverBitmap;
    private Rect destRect;
    private int startX;
    private int startY;
    private int targetX;
    private int targetY;
    private boolean flyingIn;
    private Paint paint;
    private FlyCoverAnimation animation;
    private float progress;
    private float startScale;

    public BookDetailFlyCoverView(Context context)
    {
        super(context);
        initState();
    }

    public BookDetailFlyCoverView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initState();
    }

    public BookDetailFlyCoverView(Context context, AttributeSet attrs, int
            defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initState();
    }

    private void initState()
    {
        animation = new FlyCoverAnimation();
        // Point in pixels where the cover's top-left corner ends at progress 1; on API 19 and
        // above targetY also adds IMenu.MENU_HEAD_HEI.
        targetX = Util.dipToPixel(getContext(), 20);
        targetY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Util.dipToPixel(getContext(),
                58.5f) + IMenu.MENU_HEAD_HEI : Util.dipToPixel(getContext(), 58.5f);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
    }

    public void runFlyAnimation(Animation.AnimationListener listener)
    {
        // Runs only after showCover has set flyingIn and only when a start point other than (0, 0)
        // is stored. Clearing flyingIn first makes the animation run backward, and it blocks a
        // second call until showCover runs again.
        if (flyingIn && (startX != 0 || startY != 0) && animation != null)
        {
            flyingIn = false;
            animation.setAnimationListener(listener);
            startAnimation(animation);
        }
    }

    public void showCover(Bitmap cover, int startX, int startY, float
            targetViewWidth, Animation.AnimationListener listener)
    {
        float targetWidth;
        // A width of zero or less falls back to the store item width resource minus twice
        // StoreItemView.coverMarginLeft.
        if (targetViewWidth <= 0)
        {
            targetWidth = getResources().getDimension(R.dimen.width_store_item) -
                    StoreItemView.coverMarginLeft * 2;
        } else
        {
            targetWidth = targetViewWidth;
        }
        // Scale at progress 0. For example, a 100 px target width against a 258 px coverWidth
        // gives about 0.39.
        startScale = targetWidth / coverWidth;
        flyingIn = true;
        // Without a usable bitmap no animation runs and progress jumps to 1; dispatchDraw then
        // shows only a bitmap kept from an earlier call, if there is one.
        if (cover != null && !cover.isRecycled())
        {
            progress = 0;
            coverBitmap = cover;
            this.startX = startX;
            this.startY = startY;
            destRect = new Rect(startX, startY, startX + coverWidth, startY + coverHeight);
            animation.setAnimationListener(listener);
            startAnimation(animation);
        } else
        {
            progress = 1;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if (coverBitmap == null || coverBitmap.isRecycled())
        {
            return;
        }
        // At progress 1 this shift puts the start point exactly on the target point.
        canvas.translate((targetX - startX) * progress, (targetY - startY) * progress);
        float scale = startScale + (1 - startScale) * progress;
        // Scaling about the start point keeps the cover's top-left corner in place while it
        // resizes. With startScale 0.39, progress 0.5 gives a scale of about 0.69.
        canvas.scale(scale, scale, startX, startY);
        canvas.drawBitmap(coverBitmap, null, destRect, null);
    }

    private class FlyCoverAnimation extends Animation
    {
        @Override
        public void initialize(int width, int height, int parentWidth, int
                parentHeight)
        {
            super.initialize(width, height, parentWidth, parentHeight);
            // The framework calls initialize before each run, so every run gets a 300 ms
            // decelerating motion.
            setInterpolator(new DecelerateInterpolator());
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            if (flyingIn)
            {
                progress = interpolatedTime;
            } else
            {
                // Flying back inverts the time, so the cover retraces its path from the target to
                // the start.
                progress = 1 - interpolatedTime;
            }
            invalidate();
        }
    }
}
