/*
 * A FrameLayout that holds show and hide animation sets and plays the show animation when asked.
 * After every measure it posts a FeeShowAnimInitRunnable. postAnimation posts a
 * FeeShowAnimStartRunnable with the caller's listener, so both run later from the view's message
 * queue. Nothing in this class assigns the two animation fields; they are package-visible.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

public class FeeShowAnimView extends FrameLayout {

    AnimationSet showAnimation;

    AnimationSet hideAnimation;

    boolean started;

    public FeeShowAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FeeShowAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeeShowAnimView(Context context) {
        super(context);
    }

    public void startShow() {
        started = true;
        // The view stays invisible unless a show animation exists; only then does it become
        // visible and start animating.
        setVisibility(INVISIBLE);
        if (showAnimation != null) {
            setVisibility(VISIBLE);
            startAnimation(showAnimation);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Posted on every measure pass, so it can run more than once.
        post(new FeeShowAnimInitRunnable(this));
    }

    public void postAnimation(Animation.AnimationListener listener) {
        post(new FeeShowAnimStartRunnable(this, listener));
    }
}
