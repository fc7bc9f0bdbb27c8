/*
 * A FrameLayout that plays a looping three-second guide effect over its children. For the first
 * 0.9 s the whole content wobbles about its centre; after that, two translucent white rings expand
 * from the centre. LoopAnimation only copies its progress into time and invalidates. dispatchDraw
 * reads time to rotate the canvas before the children are drawn and to paint the rings after them.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class UserGuideLayout extends FrameLayout {
    
    private Paint paint;
    /**
     * Peak wobble rotation in degrees.
     */
    private final int angle = 20;
    private LoopAnimation animation;
    /**
     * Fraction of the current cycle, from 0 to 1.
     */
    private float time;
    
    public UserGuideLayout(Context context) {
        super(context);
        init();
    }

    public UserGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserGuideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        // This colour is replaced by setARGB before every ring is drawn.
        paint.setColor(0x40ffffff);
        paint.setStyle(Paint.Style.FILL);
        
        animation = new LoopAnimation();
        // 3s播放完毕
        animation.setDuration(3000);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 0~3s
        // 前1s，抖动
        if(time<=0.3f) {
            // Stretches 0..0.3 to 0..1 and splits it into eighths. Each eighth swings linearly to
            // or from ±20 degrees: out to -20, back, to +20, back, then the same again. For
            // example, t 0.0625 gives -10.
            final float t = time*10/3;
            if(t<0.125f) {
                canvas.rotate(-(t)*8*angle, getWidth()/2, getHeight()/2);
            } else if(t>=0.125f && t<0.25f) {
                canvas.rotate(-(1-(t-0.125f)*8)*angle, getWidth()/2, getHeight()/2);
            } else if(t>=0.25f && t<0.375f) {
                canvas.rotate((t-0.25f)*8*angle, getWidth()/2, getHeight()/2);
            } else if(t>=0.375f && t<0.5f) {
                canvas.rotate((1-(t-0.375f)*8)*angle, getWidth()/2, getHeight()/2);
            } else if(t>=0.5f && t<0.625f) {
                canvas.rotate(-(t-0.5f)*8*angle, getWidth()/2, getHeight()/2);
            } else if(t>=0.625f && t<0.75f) {
                canvas.rotate(-(1-(t-0.625f)*8)*angle, getWidth()/2, getHeight()/2);
            } else if(t>=0.75f && t<0.875f) {
                canvas.rotate((t-0.75f)*8*angle, getWidth()/2, getHeight()/2);
            } else if(t<=1f) {
                canvas.rotate((1-(t-0.875f)*8)*angle, getWidth()/2, getHeight()/2);
            }
        }
        
        // Children are drawn after the rotation, so they wobble. The rings are drawn afterwards
        // without rotation, on top of the children.
        super.dispatchDraw(canvas);
        
        // 后2s，波纹
        if(time>=0.3f) {
            // Stretches 0.3..1 to 0..1. The first ring covers 0..0.65 and the second 0.35..1, so
            // the two overlap.
            final float t = (time-0.3f)*10/7;
            
            if(t>0 && t<=0.65f) {
                // 第一道波纹
                float t1 = t/0.65f;
                // Alpha falls from 130 to 26, and the radius grows from width/6 to width/2. At t1
                // 0.5, alpha is 78 and the radius is width/3.
                paint.setARGB((int)(130*(0.2+0.8f*(1-t1))), 255, 255, 255);
                canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/6+t1*(getWidth()*2/6), paint);
            }
            if(t>=0.35f && t<1) {
                // 第二道波纹
                float t2 = (t-0.35f)/0.65f;
                // The second ring fades from alpha 180 to fully transparent.
                paint.setARGB((int)(180*(1-t2)), 255, 255, 255);
                canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/6+t2*(getWidth()*2/6), paint);
            }
        }
    }
    
    /**
     * Restarts the loop from the beginning of a cycle.
     */
    public void startGuide() {
        clearAnimation();
        startAnimation(animation);
    }
    
    public void resetGuide() {
        clearAnimation();
        // Time 0 draws the content unrotated and without rings.
        time = 0;
        invalidate();
    }
    
    private class LoopAnimation extends Animation {

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Set here so the animation always loops forever, restarting each cycle from 0.
            setRepeatMode(RESTART);
            setRepeatCount(Animation.INFINITE);
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                Transformation t) {
            time = interpolatedTime;
            invalidate();
        }
        
    }
    
}
