/*
 * A vertical RecyclerView that lets a tagged child handle horizontal swipes: when the touch lies
 * over a child carrying store_recycleview_tag and the move is more horizontal than vertical, it
 * declines to intercept and asks its parent not to intercept either. isHorizontalSwipe keeps the
 * last touch point between events, so it needs the ACTION_DOWN of a gesture to start fresh.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;

/**
 * 纵向列表：触摸落在带标记的子项上且为水平滑动时不拦截事件，交给子项处理。
 */
public class StoreVerRecycleView extends RecyclerView {
	/*
	 * 水平方向的滑动的一个临界值
	 */
	private float touchSlop = ViewConfiguration
			.get(IreaderApplication.getInstance()).getScaledTouchSlop() / 2;

	public StoreVerRecycleView(Context context) {
		super(context);
	}

	public StoreVerRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) // 拦截触摸事件。
	{
		View viewUnder = findChildViewUnder(ev.getX(), ev.getY()); // 寻找事件所在的子项

		if (viewUnder != null
				&& viewUnder.getTag(R.id.store_recycleview_tag) != null) // 带tag的子项
		{
			// Returning false leaves the event to the child; the ZYViewPager flag is cleared
			// first.
			if (isHorizontalSwipe(ev))
			{
				ZYViewPager.touchActive = false;
				return false;
			} else {
				return super
						.onInterceptTouchEvent(ev);
			}
		}

		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 检测判断是否是水平滑动
	 */
	protected boolean isHorizontalSwipe(MotionEvent event) {
		// The down event records the start point, resets the totals and is never reported as
		// horizontal.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastY = event.getY();
			resetTouchState();
		} else {
			// Deltas are measured from the last point kept; for a down at (100, 200) and a move to
			// (70, 205), deltaX is 30 and deltaY is -5, so the move counts as horizontal.
			float deltaX = lastX - event.getX();
			float deltaY = lastY - event.getY();

			// On a horizontal move the last point is not updated, so later moves are still
			// measured from it; only mostly vertical moves advance it and add to the totals.
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				getParent().requestDisallowInterceptTouchEvent(true); // 水平滑动时禁止父容器拦截
				return true;
			} else {
				totalDeltaX += Math.abs(deltaX);
				totalDeltaY += Math.abs(deltaY);
				totalMoveDistance += Math.hypot(deltaX, deltaY);

				lastX = event.getX();
				lastY = event.getY();
			}
		}
		return false;
	}

	// used to judge Horizontal intercept
	private float totalDeltaX;
	private float totalDeltaY;
	private float totalMoveDistance;
	private float lastX;
	private float lastY;

	private void resetTouchState() {
		totalDeltaX = 0;
		totalDeltaY = 0;
		totalMoveDistance = 0;
	}
}
