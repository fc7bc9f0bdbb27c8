/*
 * Keeps a fade progress value that subclasses read while drawing. A CoverAnimation writes its
 * interpolated time into mInterpolatedTime. Cancelling or resetting returns the value to 0.
 * startAnimation replaces any running animation with a new 500 ms one and triggers a redraw.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.ui.animation.IreaderAnimation;

public class CustomAnimationView extends View {
    protected CoverAnimation mCoverAnimation;
    protected float          mInterpolatedTime;

    public CustomAnimationView(Context context) {
        super(context);
        mCoverAnimation = new CoverAnimation();
    }

    public CustomAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCoverAnimation = new CoverAnimation();
    }

    /**
     * 放弃Animation，恢复状态
     */
    public void resetAnimation() {
        if (mCoverAnimation != null) {
            mCoverAnimation.cancel();
            mCoverAnimation = null;
        }
        mInterpolatedTime = 0.0f;
    }

    /**
     * Exact comparison; true only once the progress has been set to exactly 1.
     */
    public boolean isAnimationComplete() {
        return mInterpolatedTime == 1.0f;
    }

    public void startAnimation() {
        resetAnimation();
        mCoverAnimation = new CoverAnimation();
        mCoverAnimation.setDuration(500);
        mCoverAnimation.start();
        invalidate();
    }

    protected class CoverAnimation extends IreaderAnimation {
        @Override
        public void cancel() {
            super.cancel();
            mInterpolatedTime = 0.0f;
        }

        @Override
        public void initialize() {
            super.initialize();
        }

        @Override
        protected void applyTransformation(float interpolatedTime) {
            mInterpolatedTime = interpolatedTime;
        }
    }
}
