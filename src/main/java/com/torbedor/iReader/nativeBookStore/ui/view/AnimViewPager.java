/*
 * Plays a 200 ms zoom transition between a thumbnail-sized image and a full-width pager page.
 * startTransition records the thumbnail's position and size. It then expands the cached bitmap
 * from there while a black backdrop fades in. startTransitionFromRect draws the same motion
 * backwards toward a rect and a possibly different item. FadeAnimation only moves the shared alpha
 * field, and dispatchDraw derives the translation, scale and backdrop opacity from it. The real
 * pages are drawn only when alpha is exactly 1. startTransition has to run first, because the
 * reverse path reuses its pivot, item size and current index, and dispatchDraw divides by
 * itemWidth.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.Util;

public class AnimViewPager extends ViewPager {

    private FadeAnimation animation;
    private float scaleRatio;
    private int pivotX, pivotY;
    private int targetIndex;
    private int currentIndex;
    private float itemWidth, itemHeight;
    private Bitmap bitmap;
    private Paint paint;
    private float alpha;
    private float startWidth;
    private float startLeft;
    private float startTop;
    private int offsetX;
    private boolean reverse;

    public AnimViewPager(Context context) {
        super(context);
        initViews();
    }

    public AnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        animation = new FadeAnimation();
        paint = new Paint();
    }

    public void startTransitionFromRect(RectF rect, String bitmapUrl, int targetIndex, Animation.AnimationListener
            listener) {
        if (rect != null) {
            scaleRatio = 0;
            startLeft = rect.left;
            startTop = rect.top;
            startWidth = rect.width();
        }
        setBitmap(bitmapUrl);
        this.targetIndex = targetIndex;

        // Moves the pivot onto the target item, treating items as a row spaced by itemWidth plus
        // 7dp. For example, itemWidth 100 px, 7dp as 14 px, current 0 and target 2 add 228 px.
        pivotX += (this.targetIndex - currentIndex) * (itemWidth + Util.dipToPixel(getContext(), 7));
        reverse = false;
        // A whole-page offset, so the bitmap follows the pager page of the target index when
        // reverse is false.
        offsetX = (this.targetIndex - currentIndex) * getWidth();
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    public void startTransition(String bitmapUrl, int currentIndex, int pivotX, int pivotY, int width, int
            height) {
        setBitmap(bitmapUrl);
        // Reset variables
        scaleRatio = 0;
        // A zero here means dispatchDraw will derive the value from the view's own size.
        startWidth = 0;
        startLeft = 0;
        startTop = 0;
        targetIndex = 0;
        offsetX = 0;
        alpha = 0;
        // Reset variables End

        this.currentIndex = currentIndex;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.itemWidth = width;
        this.itemHeight = height;
        // With reverse true, alpha rises from 0 to 1, so the image grows from the thumbnail toward
        // full width.
        this.reverse = true;
        animation.setAnimationListener(null);
        startAnimation(animation);
    }

    public void setBitmap(String bitmapUrl) {
        String fileName = FileDownloadConfig.getDownloadFullIconPathHashCode(bitmapUrl);
        // The result is null when nothing is cached under that name; then only the backdrop is
        // drawn while the animation runs.
        bitmap = VolleyLoader.getInstance().getCachedBitmap(fileName);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        paint.setARGB((int) (255 * alpha), 0, 0, 0);
        if (startWidth == 0)
            startWidth = getWidth();
        // Fills the whole canvas black at the current alpha, covering everything behind the moving
        // bitmap.
        canvas.drawRect(-Integer.MAX_VALUE, -Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, paint);
        if (startTop == 0)
            startTop = (getHeight() - ((getWidth() * itemHeight / itemWidth))) / 2f;
        if (scaleRatio == 0)
            scaleRatio = startWidth / itemWidth;
        if (alpha == 1.0f) {
            super.dispatchDraw(canvas);
        } else if (bitmap != null) {
            if (!reverse)
                canvas.translate(offsetX, 0);
            // At alpha 0 the bitmap sits at the pivot at item size. At alpha 1, after scaling
            // around the pivot, its top-left reaches startLeft/startTop and its width becomes
            // startWidth.
            canvas.translate((startLeft - pivotX) * alpha, (startTop - pivotY) * alpha);
            float scale = 1 + alpha * (scaleRatio - 1f);
            canvas.scale(scale, scale, pivotX, pivotY);
            RectF bitmapRect = new RectF(pivotX, pivotY, pivotX + itemWidth, pivotY + itemHeight);
            canvas.drawBitmap(bitmap, null, bitmapRect, null);
        }
    }

    private class FadeAnimation extends Animation {

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.setDuration(200);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The Transformation is left unchanged, so the view itself never moves; only alpha
            // changes, and invalidate redraws the frame.
            if (reverse)
                alpha = interpolatedTime;
            else
                alpha = 1 - interpolatedTime;
            invalidate();
        }

    }

}
