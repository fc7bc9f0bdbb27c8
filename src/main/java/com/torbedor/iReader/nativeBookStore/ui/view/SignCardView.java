/*
 * Shows a fixed-size sign-in card that flips around its vertical axis to reveal a lucky or unlucky
 * result. FlipAnimation writes its interpolated value into progress, and onDraw turns progress
 * into a Camera rotation around the view centre. During the first half it draws the unclicked
 * face. During the second half it swaps in the result image and draws the value and a voucher
 * label. setState and setValue should be called before startAnimation, because STATE_UNCLICKED
 * draws flat with no flip.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.animation.IreaderAnimation;

public class SignCardView extends View {

    public static final int STATE_UNCLICKED = 0, STATE_LUCKY = 1, STATE_UNLUCKY = 2;

    private int value;
    private float progress = 0;
    public static int duration = 1000;

    /**
     * Recomputed on every flipped frame: false up to 90 degrees, true beyond.
     */
    private boolean showingBack;
    private int state;
    private BitmapDrawable frontDrawable;
    private BitmapDrawable backDrawable;
    /**
     * Both layouts are built lazily in onDraw at the view's width. setValue nulls valueLayout so
     * it is rebuilt, but textLayout is built only once.
     */
    private StaticLayout valueLayout;
    private StaticLayout textLayout;

    private FlipAnimation flipAnimation = new FlipAnimation();
    private TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private IreaderAnimation.IreaderAnimationListener animationListener;

    /**
     * Reused on every frame to avoid allocating while drawing.
     */
    Camera camera = new Camera();
    Matrix matrix = new Matrix();


    public SignCardView(Context context) {
        super(context);
        init();
    }

    public SignCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the card always takes its dimension-resource
        // size.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) getResources().getDimension(R.dimen.sign_card_width), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) getResources().getDimension(R.dimen.sign_card_height), MeasureSpec.EXACTLY));
    }

    private void init() {
        int padding = Util.dipToPixel(getContext(), 10);
        // Side padding is half of the 10 dp used at the top and bottom.
        setPadding(padding / 2, padding, padding / 2, padding);
        frontDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.sign_card_unclick);
        valuePaint.setTextSize(Util.dipToPixel(getContext(), 25));
        textPaint.setTextSize(Util.dipToPixel(getContext(), 10));
    }

    private void drawFront(Canvas canvas) {
        frontDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        frontDrawable.draw(canvas);
    }

    private void drawBack(Canvas canvas) {
        // The back reuses frontDrawable, which holds the lucky or unlucky image by the time
        // showingBack is true. With height 100 and a value layout 30 high, the value starts at y
        // 35 and the label starts at 65 plus 3 dp.
        frontDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        frontDrawable.draw(canvas);
        canvas.save();
        canvas.translate(0, getHeight() / 2 - valueLayout.getHeight() / 2);
        valueLayout.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(0, getHeight() / 2 + valueLayout.getHeight() / 2 + Util.dipToPixel(getContext(), 3));
        textLayout.draw(canvas);
        canvas.restore();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The animation is handed the view on every draw, before progress is read.
        flipAnimation.onCallDraw(this);
        if (textLayout == null) {
            textLayout = new StaticLayout(getResources().getString(R.string.voucher), textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
        }
        if (valueLayout == null) {
            valueLayout = new StaticLayout(String.valueOf(value), valuePaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
        }
        if (state == STATE_UNCLICKED) {
            drawFront(canvas);
        } else {
            // At progress 0.25 the card is at 45 degrees, shows the front, and is pushed back by a
            // quarter of half its width. At 0.75 it is at 135 + 180 = 315 degrees with the same
            // depth, so the back is not mirrored and the depth peaks at 90 degrees.
            float degree = progress * 180;
            float zTrans;
            if (degree <= 90) {
                showingBack = false;
                zTrans = (frontDrawable.getBounds().width() / 2) * progress;
            } else {
                showingBack = true;
                zTrans = (frontDrawable.getBounds().width() / 2) - (frontDrawable.getBounds().width() / 2) * progress;
                degree += 180;
                if (state == STATE_LUCKY) {
                    // The swap lasts: only init ever sets frontDrawable to the unclicked image, so
                    // after a flip, drawFront shows the result image.
                    frontDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.sign_card_lucky);
                } else if (state == STATE_UNLUCKY) {
                    frontDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.sign_card_unlucky);
                }
            }
            // Saving and restoring the camera, and resetting the matrix, stops rotations from
            // adding up across frames.
            camera.save();
            matrix.reset();
            camera.translate(0, 0, zTrans);
            camera.rotateY(degree);
            camera.getMatrix(matrix);
            camera.restore();
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            // The pre-translate and post-translate move the rotation pivot from the top-left
            // corner to the view centre.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            canvas.concat(matrix);
            if (showingBack) {
                drawBack(canvas);
            } else {
                drawFront(canvas);
            }
        }
    }


    public void setAnimationOffset(int offset) {
        flipAnimation.setStartOffset(offset);
    }

    /**
     * The listener is attached here, so setIreaderAnimationListener must be called before this to
     * receive callbacks. The duration is fixed at 1000 ms.
     */
    public void startAnimation() {
        flipAnimation.reset();
        flipAnimation.setDuration(1000L);
        flipAnimation.setAnimationListener(animationListener);
        flipAnimation.start();
        invalidate();
    }


    /**
     * STATE_UNCLICKED leaves both paint colours as they were.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_LUCKY) {
            valuePaint.setColor(getResources().getColor(R.color.public_white));
            textPaint.setColor(getResources().getColor(R.color.public_white));
        } else if (state == STATE_UNLUCKY) {
            valuePaint.setColor(getResources().getColor(R.color.sign_unlucky_color));
            textPaint.setColor(getResources().getColor(R.color.sign_unlucky_color));
        }
    }

    /**
     * No invalidate here, so the new number shows on the next draw.
     */
    public void setValue(int value) {
        valueLayout = null;
        this.value = value;
    }

    /**
     * Links the animation to the view: each transformation step stores progress, cancel returns
     * the card to progress 0, and initialize requests a redraw.
     */
    protected class FlipAnimation extends IreaderAnimation {

        @Override
        public void cancel() {
            super.cancel();
            SignCardView.this.progress = 0;
        }

        @Override
        public void initialize() {
            super.initialize();
            SignCardView.this.invalidate();
        }

        @Override
        protected void applyTransformation(float interpolator) {
            SignCardView.this.progress = interpolator;
        }
    }

    public IreaderAnimation.IreaderAnimationListener getIreaderAnimationListener() {
        return animationListener;
    }

    public void setIreaderAnimationListener(IreaderAnimation.IreaderAnimationListener listener) {
        this.animationListener = listener;
    }


}
