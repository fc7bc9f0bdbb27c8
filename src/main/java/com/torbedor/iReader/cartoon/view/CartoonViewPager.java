package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torbedor.iReader.cartoon.ui.CartoonTouchHelper;

/**
 * Comic pages side by side, one a screen. Taps go to the touch helper (menu and page turns by
 * screen region), a double tap zooms the page shown, and pulling past the first or last page is
 * told to the over-scroll listener.
 */
public class CartoonViewPager extends ViewPager implements CartoonPageGestureListener {
	private final CartoonTouchHelper touchHelper;
	private final int pullThreshold;
	private CartoonOverScrollListener overScrollListener;
	private float downX;

	public CartoonViewPager(Context context) {
		this(context, null);
	}

	public CartoonViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		int slop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchHelper = new CartoonTouchHelper(slop, ViewConfiguration.getDoubleTapTimeout(), slop * 4);
		touchHelper.setListener(this);
		pullThreshold = slop * 6;
	}

	public void setOverScrollListener(CartoonOverScrollListener listener) {
		overScrollListener = listener;
	}

	public void scrollToItem(int index, boolean smooth) {
		setCurrentItem(index < 0 ? 0 : index, smooth);
	}

	public void showPreviousPage() {
		if (getCurrentItem() > 0) {
			setCurrentItem(getCurrentItem() - 1, true);
		} else if (overScrollListener != null) {
			overScrollListener.onFirstChapter();
		}
	}

	public void showNextPage() {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		if (getCurrentItem() < count - 1) {
			setCurrentItem(getCurrentItem() + 1, true);
		} else if (overScrollListener != null) {
			overScrollListener.onLastChapter();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		touchHelper.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && overScrollListener != null && getAdapter() != null) {
			float dx = event.getX() - downX;
			if (dx > pullThreshold && getCurrentItem() == 0) {
				overScrollListener.onFirstChapter();
			} else if (-dx > pullThreshold && getCurrentItem() == getAdapter().getCount() - 1) {
				overScrollListener.onLastChapter();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onDoubleTap(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof CartoonPageView && child.getLeft() - getScrollX() == 0) {
				((CartoonPageView) child).toggleZoom();
			}
		}
	}

	/** The reader's page change listener. */
	public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
	}
}
