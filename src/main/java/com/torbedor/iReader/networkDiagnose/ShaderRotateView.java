/*
 * Draws a background drawable with a sweep-gradient circle spinning over it, then, after
 * showResultImage, fades in a result drawable instead. The inner RotateAnimation only stores the
 * fraction 0..1 in rotation and asks for redraws; onDraw turns that fraction into a rotation of
 * the shader's local matrix. pause and resume freeze the angle by moving the animation's start
 * time, not by stopping the animation.
 */
package com.torbedor.iReader.networkDiagnose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.jhq.fenai.R;
import util.SizeHelper;

public class ShaderRotateView extends View
{
    private static final float DOT_RADIUS = 3.0f;
    /**
     * One full turn takes 3000 ms, because the fraction 0..1 is multiplied by FULL_ANGLE.
     */
    private static final int ANIM_DURATION = 3000;
    private static final int FULL_ANGLE = 360;
    /**
     * Fade-in step per frame: 255 / 5 = 51 redraws to go from alpha 0 to fully opaque.
     */
    private static final int ALPHA_STEP = 5;
    private static final int MAX_ALPHA = 255;

    private boolean finished;
    private boolean paused;
    /**
     * Elapsed animation time captured on the first frame after pause(); 0 means it has not been
     * captured yet.
     */
    private long pauseOffset = 0;
    private float centerX, centerY;
    private int drawableWidth, drawableHeight;
    private float rotation;
    private int alpha = 0;

    private Drawable drawable;
    private Paint gradientPaint;
    private Paint dotPaint;
    private Shader sweepShader;
    private Matrix rotateMatrix;
    private RotateAnimation rotateAnimation;

    public ShaderRotateView(Context context)
    {
        this(context, null);
    }

    public ShaderRotateView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ShaderRotateView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        rotateAnimation = new RotateAnimation();

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        rotateMatrix = new Matrix();

        drawable = getResources().getDrawable(R.drawable.diagnose_bg);
        drawableWidth = drawable.getIntrinsicWidth();
        drawableHeight = drawable.getIntrinsicHeight();
        // Later result drawables reuse these bounds. The centre uses integer halves, so a drawable
        // 301 px wide gives centerX 150.
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        centerX = drawableWidth / 2;
        centerY = drawableHeight / 2;

        // The gradient runs from the diagnose_text_8bb900 colour to fully transparent around the
        // centre; turning its local matrix spins the sweep without rebuilding the shader.
        sweepShader = new SweepGradient(centerX, centerY, new int[]{
                getResources().getColor(R.color.diagnose_text_8bb900), Color.TRANSPARENT}, null);
        gradientPaint.setShader(sweepShader);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The size each dimension asks for is the background's intrinsic size, passed through
        // SizeHelper.measure.
        int widthSize = SizeHelper.measure(widthMeasureSpec, drawableWidth);
        int heightSize = SizeHelper.measure(heightMeasureSpec, drawableHeight);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Finished state: alpha rises by 5 per frame, and invalidate keeps redrawing until it
        // reaches 255; after that the result image is drawn unchanged.
        if (finished && alpha <= MAX_ALPHA)
        {
            if (alpha >= MAX_ALPHA)
            {
                drawable.draw(canvas);
            } else
            {
                alpha+=ALPHA_STEP;
                drawable.setAlpha(alpha);
                drawable.draw(canvas);
                invalidate();
            }
        }

        if (!finished)
        {
            drawable.draw(canvas);
            // A fraction of 0.25 gives a 90 degree turn about the centre. The gradient circle uses
            // centerY as its radius, so it spans the drawable's height, and a 3 px white dot marks
            // the centre.
            rotateMatrix.setRotate(FULL_ANGLE * rotation, centerX, centerY);
            sweepShader.setLocalMatrix(rotateMatrix);
            canvas.drawCircle(centerX, centerY, centerY, gradientPaint);
            canvas.drawCircle(centerX, centerY, DOT_RADIUS, dotPaint);
        }
    }

    public void startRotation()
    {
        // Resetting finished and alpha returns a rerun to the spinning state and lets a later
        // result fade in from transparent.
        finished = false;
        alpha = 0;
        if (rotateAnimation == null)
        {
            rotateAnimation = new RotateAnimation();
        }
        rotateAnimation.setDuration(ANIM_DURATION);
        setAnimation(rotateAnimation);
        rotateAnimation.start();
        postInvalidate();
    }

    public void stopRotation()
    {
        // Only detaches the animation; onDraw keeps drawing the last angle until finished changes.
        clearAnimation();
    }

    public void pause()
    {
        // Clearing the offset makes the next getTransformation capture the elapsed time at the
        // moment of pausing.
        pauseOffset = 0;
        paused = true;
    }

    public void resume()
    {
        paused = false;
    }

    public void showResultImage(boolean isSuccess)
    {
        // finished is set before the swap, so the next onDraw takes the fade-in branch.
        finished = true;
        stopRotation();
        if (isSuccess)
        {
            drawable = getResources().getDrawable(R.drawable.diagnose_finish);
        } else
        {
            drawable = getResources().getDrawable(R.drawable.diagnose_error);
        }
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        invalidate();
    }

    public boolean isPaused()
    {
        return paused;
    }

    private class RotateAnimation extends Animation
    {
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight)
        {
            // Linear interpolation with an infinite repeat count gives an endless spin at constant
            // speed.
            setInterpolator(new LinearInterpolator());
            setRepeatMode(Animation.RESTART);
            setRepeatCount(Animation.INFINITE);
            setFillAfter(true);
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            rotation = interpolatedTime;
            // While paused, the fraction is still updated but no redraw is requested.
            if (!paused)
            {
                postInvalidate();
            }
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation)
        {
            // Holding the elapsed time constant freezes the angle. If the animation started at
            // 1000 and was paused at 2500, the offset is 1500; at 4000 the start moves to 2500, so
            // the fraction stays 0.5 (180 degrees), and after resume the spin continues from
            // there.
            if (paused && pauseOffset == 0)
            {
                pauseOffset = currentTime - getStartTime();
            }
            if (paused)
            {
                setStartTime(currentTime - pauseOffset);
            }
            return super.getTransformation(currentTime, outTransformation);
        }

    }
}
