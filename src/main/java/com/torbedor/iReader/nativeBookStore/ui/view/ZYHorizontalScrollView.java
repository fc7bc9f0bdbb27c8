/*
 * HorizontalScrollView that sets the app-wide APP.setEnableScrollToRight flag while it is being
 * dragged. On finger down it turns the flag off. During a move it turns the flag back on only when
 * the view is already at its left edge and the finger moves right. Both the intercept path and the
 * touch path run the same logic, because a gesture may reach either one. They always return what
 * the superclass returns. setIntercept(false) skips the flag handling completely.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.torbedor.iReader.app.APP;

public class ZYHorizontalScrollView extends HorizontalScrollView {
	public ZYHorizontalScrollView(Context context) {
		super(context);
	}

	public ZYHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZYHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean intercept = true;
	public void setIntercept(boolean enable) {
		intercept = enable;
	}

	protected float touchStartX;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!intercept) {
			return super.onInterceptTouchEvent(ev);
		}
		float x = ev.getX();
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			APP.setEnableScrollToRight(false);
			touchStartX = x;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// The start point moves forward on every move, so the delta is per event; a negative
			// delta means the finger moved right.
			int detaX = (int) (touchStartX - x);
			touchStartX = x;
			if (getScrollX() == 0 && detaX < 0) {// 已在最左端且向右拖动时，允许右滑
				APP.setEnableScrollToRight(true);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!intercept) {
			return super.onTouchEvent(ev);
		}
		float x = ev.getX();
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			APP.setEnableScrollToRight(false);
			touchStartX = x;
		} else if (action == MotionEvent.ACTION_MOVE) {
			int detaX = (int) (touchStartX - x);
			touchStartX = x;
			if (getScrollX() == 0 && detaX < 0) {// 已在最左端且向右拖动时，允许右滑
				APP.setEnableScrollToRight(true);
			}
		}
		return super.onTouchEvent(ev);
	}
}
