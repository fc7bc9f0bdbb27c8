package com.vellelor.iReader.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView that tracks the drag direction and, after release, keeps polling until the scroll
 * position stops changing.
 */
public class GuideScrollView extends ScrollView {
	private LinearLayout contentLayout;
	private float lastScrollY;
	private float lastTouchY;
	boolean scrollIdle;
	Handler handler = new Handler();
	int lastPolledScrollY = 0;
	Runnable settleCheck = new ScrollSettleTask(this);

	private int scrollDirection;

	public GuideScrollView(Context context) {
		super(context);
	}

	public GuideScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The first child must be a LinearLayout, or this cast throws.
		contentLayout = (LinearLayout) getChildAt(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			lastTouchY = ev.getY();
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		float y = ev.getY();
		// Super runs first so getScrollY already includes this event's scroll.
		result = super.onTouchEvent(ev);
		lastScrollY = this.getScrollY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			scrollIdle = false;
			this.handler.removeCallbacks(settleCheck);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// A finger moving up gives a positive dY and MODE_UP. A zero dY keeps the previous
			// direction.
			int dY = (int) (lastTouchY - y);
			if (dY < 0) {
				scrollDirection = GuideConstants.MODE_DOWN;
			} else if (dY > 0) {
				scrollDirection = GuideConstants.MODE_UP;
			}
			lastTouchY = y;
			// scrollDirection starts at 0, so refresh waits until a direction is known.
			if (scrollDirection != 0) {
				this.refresh();
			}
			// After release, the first poll waits SETTLE_DELAY_MS. The next ACTION_DOWN cancels
			// any pending poll.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				this.handler.postDelayed(settleCheck,
						GuideConstants.SETTLE_DELAY_MS);
			}
			break;
		}
		return result;
	}

	public void startGuide() {
		this.scrollDirection = GuideConstants.MODE_UP;
		this.refresh();
	}

	final void refresh() {
	}

	private void applyLayoutMode(GLinearLayout_Ex lay, int index, int mode) {
		lay.setMode(mode);
	}
}
