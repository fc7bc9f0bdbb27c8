/*
 * Draws a book cover framed by shadow strips and cross-fades from a default cover to a loaded
 * bitmap. setBitmap starts a 500 ms FadeInAnimation that only moves coverAlpha from 0 to 1. onDraw
 * paints the default cover at 1 - coverAlpha and the real cover at coverAlpha. setBitmapNoAnim
 * jumps straight to full opacity, and clearCover returns to the default. A badge chosen by
 * cornerType is painted last, over the cover.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.bookstore.BadgePainter;
import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

public class BookCoverImageView extends View {
    private BitmapDrawable coverDrawable;
    private BitmapDrawable defaultCover;
    private float coverAlpha;
    private Bitmap leftShadow;
    private Bitmap rightShadow;
    private Bitmap topShadow;
    private Bitmap bottomShadow;
    /**
     * Field initializers run after the View constructor, so getContext already returns the context
     * here.
     */
    private final int shadowWidth = Util.dipToPixel(getContext(),4);
    private final int topOffset = Util.dipToPixel(getContext(),2.5f);
    private final int bottomOffset = Util.dipToPixel(getContext(),6);
    private final int coverWidth = Util.dipToPixel(getContext(),129);
    private final int coverHeight = Util.dipToPixel(getContext(),172);
    private int coverInnerWidth;
    private int coverInnerHeight;
    private FadeInAnimation fadeInAnimation;
    private int cornerType = -1;
    public BookCoverImageView(Context context) {
        super(context);
        loadResources();
    }

    public BookCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources();
    }

    public BookCoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadResources();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size ignores the measure specs: a 129x172dp cover plus 4dp of shadow on each side,
        // 2.5dp above and 6dp below.
        setMeasuredDimension(coverWidth + shadowWidth * 2, coverHeight + topOffset + bottomOffset);

    }

    private void loadResources() {
        // The default cover and the four shadows are loaded once per view, at construction.
        defaultCover = new BitmapDrawable(VolleyLoader.getInstance().get(getContext(), R.drawable.book_detail_def_cover));
        fadeInAnimation = new FadeInAnimation();
        leftShadow = VolleyLoader.getInstance().get(getContext(),R.drawable.book_shadow_left);
        rightShadow = VolleyLoader.getInstance().get(getContext(),R.drawable.book_shadow_right);
        topShadow = VolleyLoader.getInstance().get(getContext(),R.drawable.book_shadow_top);
        bottomShadow = VolleyLoader.getInstance().get(getContext(),R.drawable.book_shadow_bottom);
    }

    public void setBitmap(Bitmap bitmap) {
        this.coverDrawable = new BitmapDrawable(bitmap);
        // coverAlpha restarts from 0 on the first animation frame and rises to 1, even when a
        // cover was already fully shown.
        startAnimation(fadeInAnimation);
        invalidate();
    }

    public void setBitmapNoAnim(Bitmap bitmap) {
        this.coverAlpha = 1;
        this.coverDrawable = new BitmapDrawable(bitmap);
        invalidate();
    }

    public void clearCover() {
        this.coverAlpha = 0;
        this.coverDrawable = null;
        clearAnimation();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inner size is computed once, from the first drawn size, and then cached. It equals
        // coverWidth/coverHeight while the fixed measurement above holds.
        if (coverInnerWidth == 0)
            coverInnerWidth = getWidth() - shadowWidth * 2;
        if (coverInnerHeight == 0)
            coverInnerHeight = getHeight() - topOffset - bottomOffset;
        // Four strips frame the inner area: full-height left and right columns, plus top and
        // bottom strips between them.
        canvas.drawBitmap(leftShadow, null, new Rect(0, 0, shadowWidth, getHeight()), null);
        canvas.drawBitmap(rightShadow, null, new Rect(shadowWidth + coverInnerWidth, 0, shadowWidth * 2 + coverInnerWidth, getHeight()), null);
        canvas.drawBitmap(topShadow, null, new Rect(shadowWidth, 0, shadowWidth + coverInnerWidth, topOffset), null);
        canvas.drawBitmap(bottomShadow, null, new Rect(shadowWidth, topOffset + coverInnerHeight, shadowWidth + coverInnerWidth, getHeight()), null);
        if (coverAlpha < 1) {
            defaultCover.setAlpha((int) ((1 - coverAlpha) * 255));
            // The cover is always drawn at the fixed coverWidth/coverHeight inside the shadow
            // frame.
            defaultCover.setBounds(shadowWidth, topOffset, coverWidth + shadowWidth, topOffset + coverHeight);
            defaultCover.draw(canvas);
        }
        // A recycled bitmap is skipped, because Android throws when asked to draw one.
        if (coverAlpha > 0 && coverDrawable != null && coverDrawable.getBitmap() != null && !coverDrawable.getBitmap().isRecycled()) {
            coverDrawable.setAlpha((int) (coverAlpha * 255));
            coverDrawable.setBounds(shadowWidth, topOffset, coverWidth + shadowWidth, topOffset + coverHeight);
            coverDrawable.draw(canvas);
        }

        // The badge rect starts at x 0, so it also covers the left shadow strip; cornerType is
        // passed through unchanged.
        BadgePainter.drawBadge(canvas, new Rect(0, topOffset, coverWidth + shadowWidth, topOffset + coverHeight), cornerType);
    }

    public void setCornerType(int type) {
        cornerType = type;
        invalidate();
    }

    private class FadeInAnimation extends Animation {

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            this.setDuration(500);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The Transformation is unused; only coverAlpha changes, and invalidate redraws the
            // cross-fade.
            coverAlpha = interpolatedTime;
            invalidate();
        }

    }

}
