package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * The photo under the crop frame. It is drawn scaled (from the initial scale, by pinching, and
 * doubled by a double tap) around the frame's centre and moved by dragging. When a gesture leaves
 * the frame partly uncovered the photo slides back so that it covers the frame; touches are locked
 * while that runs. getVisibleRectangleBitmap gives what the view shows, which the crop is cut from.
 */
public class UploadIconImageView extends ImageView {

    interface StateListener {
        void onRestored();

        void onChanged();
    }

    private static final int ANIMATION_MS = 200;

    StateListener mListener;
    boolean mTouchLocked;
    boolean mChanged;
    boolean mZoomEnabled = true;
    boolean mZoomed;
    int mZoomedWidth;
    int mZoomedHeight;
    float mZoomScale = 2f;

    private float scale = 1f;
    private float centerX;
    private float centerY;
    private float offsetX;
    private float offsetY;
    private Rect borderRect;
    private boolean firstFix = true;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    /** One animation of the photo: 1 a change settles, 2 a zoom, 3 a slide back into the frame. */
    class AnimationState {
        final UploadIconImageView outer = UploadIconImageView.this;
        final int state;

        AnimationState(int state) {
            this.state = state;
        }
    }

    public UploadIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                updateMatrix();
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom();
                return true;
            }
        });
    }

    public void setInitalScale(float initialScale) {
        scale = initialScale;
        updateMatrix();
    }

    public void setBorderRect(Rect rect) {
        borderRect = rect;
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
        updateMatrix();
    }

    /** Called once a zoom has settled: later fixes animate, and the zoom is drawn. */
    public void setIsFirstFix(boolean firstFix) {
        this.firstFix = firstFix;
        updateMatrix();
    }

    int getImageWidth() {
        Drawable d = getDrawable();
        return d == null ? 0 : (int) (d.getIntrinsicWidth() * scale);
    }

    int getImageHeight() {
        Drawable d = getDrawable();
        return d == null ? 0 : (int) (d.getIntrinsicHeight() * scale);
    }

    private float totalScale() {
        return mZoomed ? scale * mZoomScale : scale;
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        float s = totalScale();
        Matrix m = new Matrix();
        m.postScale(s, s);
        m.postTranslate(centerX + offsetX - d.getIntrinsicWidth() * s / 2f,
                centerY + offsetY - d.getIntrinsicHeight() * s / 2f);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchLocked || getDrawable() == null) {
            return true;
        }
        tapDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    updateMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            case MotionEvent.ACTION_UP:
                fixIntoBorder();
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the photo back over the frame if it left part of the frame uncovered. */
    private void fixIntoBorder() {
        Drawable d = getDrawable();
        if (borderRect == null || d == null) {
            return;
        }
        float s = totalScale();
        float halfW = d.getIntrinsicWidth() * s / 2f;
        float halfH = d.getIntrinsicHeight() * s / 2f;
        float oldX = offsetX;
        float oldY = offsetY;
        offsetX = clamp(offsetX, borderRect.right - centerX - halfW, borderRect.left - centerX + halfW);
        offsetY = clamp(offsetY, borderRect.bottom - centerY - halfH, borderRect.top - centerY + halfH);
        boolean moved = oldX != offsetX || oldY != offsetY;
        updateMatrix();
        Animation animation = new TranslateAnimation(oldX - offsetX, 0, oldY - offsetY, 0);
        animation.setDuration(moved || firstFix ? ANIMATION_MS : 0);
        animation.setAnimationListener(new FixAnimationListener(new AnimationState(moved ? 3 : 1)));
        lock();
        startAnimation(animation);
    }

    private static float clamp(float value, float min, float max) {
        if (min > max) {
            return (min + max) / 2f;
        }
        return Math.max(min, Math.min(max, value));
    }

    private void zoom() {
        if (!mZoomEnabled || mZoomed) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(1f, mZoomScale, 1f, mZoomScale,
                centerX + offsetX, centerY + offsetY);
        animation.setDuration(ANIMATION_MS);
        animation.setAnimationListener(new FixAnimationListener(new AnimationState(2)));
        lock();
        startAnimation(animation);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        updateMatrix();
    }

    private void lock() {
        mTouchLocked = true;
        postDelayed(new ClearFlagTask(this), ANIMATION_MS);
    }

    /** What the view shows, at the view's size. */
    public Bitmap getVisibleRectangleBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
