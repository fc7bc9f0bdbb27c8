/*
 * One-call view animations (scale, move, slide up and down) that report their end to an optional
 * listener.
 */
package com.torbedor.iReader.ui.general;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    private static Animation.AnimationListener endListener(final OnAnimationEndListener listener) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }

    public static ScaleAnimation scaleView(View view, float fromX, float toX, float fromY, float toY, long duration,
            boolean fillAfter, OnAnimationEndListener listener) {
        return scaleView(view, fromX, toX, fromY, toY, duration, fillAfter, listener, null);
    }

    /** Scales the view about its centre. */
    public static ScaleAnimation scaleView(View view, float fromX, float toX, float fromY, float toY, long duration,
            boolean fillAfter, OnAnimationEndListener listener, Interpolator interpolator) {
        ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setFillAfter(fillAfter);
        if (interpolator != null) {
            scale.setInterpolator(interpolator);
        }
        scale.setAnimationListener(endListener(listener));
        view.startAnimation(scale);
        return scale;
    }

    /** Moves the view by the given deltas, in pixels. */
    public static TranslateAnimation translateView(View view, int fromX, int toX, int fromY, int toY, long duration,
            boolean fillAfter, OnAnimationEndListener listener) {
        TranslateAnimation move = new TranslateAnimation(fromX, toX, fromY, toY);
        move.setDuration(duration);
        move.setFillAfter(fillAfter);
        move.setAnimationListener(endListener(listener));
        view.startAnimation(move);
        return move;
    }

    /**
     * Slides the view's translationY from one value to another; being a property, the end value
     * stays, whatever fillAfter says.
     */
    public static ObjectAnimator translateViewY(View view, float from, float to, long duration, boolean fillAfter,
            final OnAnimationEndListener listener) {
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationY", from, to);
        slide.setDuration(duration);
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        slide.start();
        return slide;
    }
}
