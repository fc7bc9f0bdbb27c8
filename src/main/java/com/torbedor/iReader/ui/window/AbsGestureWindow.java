/*
 * Side panel window (chapter lists): its content slides in from the left edge and out again, and a
 * leftward swipe across it closes the window.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AbsGestureWindow extends AbsWindow {
	private float downX;
	private float downY;
	private final int swipeDistance;

	public AbsGestureWindow(Context context) {
		this(context, null);
	}

	public AbsGestureWindow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AbsGestureWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	private View content() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public void onEnterAnimation() {
		TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		in.setDuration(250);
		onOpenAnimation(content(), in);
	}

	@Override
	public void onCloseAnimation() {
		TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		out.setDuration(250);
		onCloseAnimation(content(), out);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = downX - event.getX();
			if (dx > swipeDistance && dx > 2 * Math.abs(event.getY() - downY)) {
				close();
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}
}
