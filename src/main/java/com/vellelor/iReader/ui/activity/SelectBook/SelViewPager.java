/*
 * ViewPager whose swiping can be switched off through scrollEnabled, and which reports a fast
 * leftward fling on page index 3 through an OnFinishCallback. While enabled, it tracks each
 * gesture's velocity with a VelocityTracker from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. It
 * then lets ViewPager handle the event as usual.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.torbedor.iReader.ui.extension.view.SlidingHelper;

public class SelViewPager extends ViewPager {

	public SelViewPager(Context context) {
		super(context);
		init(context);
	}

	public SelViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

	}

	interface OnFinishCallback {
		void onFinish();
	}

	protected float startX;
	private VelocityTracker velocityTracker;
	private float downX;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves touches to the child views while scrolling is off.
		if (!scrollEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 控制禁止滚动。
	 */
	public boolean scrollEnabled = true;
	private int scrollState;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// With scrolling off, nothing is consumed and false is returned.
		if (scrollEnabled) {
			float curX = event.getX();
			// Measured from the ACTION_DOWN position, so on ACTION_UP a value of zero or less
			// means the finger ended at or left of where it started.
			float deltaX = curX - downX;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = curX;
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				} else {
					velocityTracker.clear();
				}
				velocityTracker.addMovement(event);
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				// Obtains a tracker if this gesture's ACTION_DOWN was not seen here.
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(event);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				int xVelocity = 0;
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
					// Units of 1000 give pixels per second; the tracker is then recycled and
					// nulled so it is not used after release.
					velocityTracker.computeCurrentVelocity(1000);
					xVelocity = (int) velocityTracker.getXVelocity();
					velocityTracker.recycle();
					velocityTracker = null;
				}
				// With a minimum fling velocity of 50 px/s, the x velocity must be below -100 px/s
				// (twice the minimum, leftwards) to finish.
				int minimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
				// a fast left fling on the last page finishes the guide
				if (getCurrentItem() == 3 && xVelocity < -(minimumFlingVelocity << 1) && deltaX <= 0 && finishCallback != null) {
					finishCallback.onFinish();
				}
			}
				break;
			}
			result = super.onTouchEvent(event);
		}

		return result;
	}

	private SlidingHelper touchHelper;
	private OnFinishCallback finishCallback;

	public void setFinishCallBack(OnFinishCallback callback) {
		this.finishCallback = callback;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Releases a tracker left from an unfinished gesture when the view leaves the window.
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		super.onDetachedFromWindow();
	}


}
