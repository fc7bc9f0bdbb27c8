/*
 * Layer over the bookshelf that plays the book opening: the tapped cover grows from its place on
 * the shelf to fill the screen, and when the reader closes it shrinks back to the first point (the
 * shelf slot the book returns to), moved by the shelf's current pull offset.
 */
package com.torbedor.iReader.ui.extension.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.bookshelf.ui.BookCoverDrawable;

import app.bookmodel.OpenBookInfo;

public class OpenBookView extends View {

    public interface BookAnimEndListener {
        void onShowBookAnimEnd();
    }

    Bitmap bookBitmap;
    boolean isAnimating;
    Drawable animationTarget;
    private boolean opened;
    private Point firstPoint = new Point();
    private final Rect start = new Rect();
    private final RectF current = new RectF();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public OpenBookView(Context context) {
        super(context);
    }

    public OpenBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstPoint(Point point) {
        firstPoint = point;
    }

    public boolean isOpened() {
        return opened;
    }

    public void startOpenAnim(final BookAnimEndListener listener, BookCoverDrawable cover, int x, int y, String title) {
        animationTarget = cover;
        bookBitmap = cover == null ? null : cover.renderToBitmap();
        int w = cover == null ? 0 : cover.getIntrinsicWidth();
        int h = cover == null ? 0 : cover.getIntrinsicHeight();
        start.set(x, y, x + w, y + h);
        setVisibility(VISIBLE);
        animate(0f, 1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                opened = true;
                if (listener != null) {
                    listener.onShowBookAnimEnd();
                }
            }
        });
    }

    public void startCloseAnim(final BookAnimEndListener listener, OpenBookInfo info, int offset) {
        start.offsetTo(firstPoint.x, firstPoint.y + offset);
        setVisibility(VISIBLE);
        animate(1f, 0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                opened = false;
                post(new OpenBookCleanupTask(OpenBookView.this));
                if (listener != null) {
                    listener.onShowBookAnimEnd();
                }
            }
        });
    }

    private void animate(float from, float to, AnimatorListenerAdapter end) {
        isAnimating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                current.set(start.left * (1 - f), start.top * (1 - f), start.right + (getWidth() - start.right) * f,
                        start.bottom + (getHeight() - start.bottom) * f);
                invalidate();
            }
        });
        animator.addListener(end);
        animator.start();
    }

    public void clearCache() {
        isAnimating = false;
        bookBitmap = null;
        animationTarget = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bookBitmap != null && !bookBitmap.isRecycled()) {
            canvas.drawBitmap(bookBitmap, null, current, paint);
        }
    }
}
