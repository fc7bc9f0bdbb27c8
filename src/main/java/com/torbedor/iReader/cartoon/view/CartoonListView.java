package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torbedor.iReader.cartoon.ui.CartoonTouchHelper;

/**
 * Comic pages one under the other. Taps go to the touch helper (menu and page moves by screen
 * region); pulling down at the top or up at the bottom is told to the over-scroll listener.
 */
public class CartoonListView extends ListView {
	private final CartoonTouchHelper touchHelper;
	private final int pullThreshold;
	private CartoonOverScrollListener overScrollListener;
	private float downY;

	public CartoonListView(Context context) {
		this(context, null);
	}

	public CartoonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int slop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchHelper = new CartoonTouchHelper(slop, ViewConfiguration.getDoubleTapTimeout(), slop * 4);
		pullThreshold = slop * 6;
	}

	public void setOverScrollListener(CartoonOverScrollListener listener) {
		overScrollListener = listener;
	}

	/** Moves the content by distance px in duration ms; a positive distance goes back up. */
	public void scrollByDistance(int distance, int duration) {
		smoothScrollBy(-distance, duration);
	}

	public void setOnScrollListener(final ScrollListener listener) {
		setOnScrollListener(listener == null ? null : new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		touchHelper.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && overScrollListener != null && getChildCount() > 0) {
			float dy = event.getY() - downY;
			if (dy > pullThreshold && getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0) {
				overScrollListener.onFirstChapter();
			} else if (-dy > pullThreshold && getLastVisiblePosition() == getCount() - 1
					&& getChildAt(getChildCount() - 1).getBottom() <= getHeight()) {
				overScrollListener.onLastChapter();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/** The reader's scroll listener. */
	public interface ScrollListener {
		void onScroll(AdapterView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		void onScrollStateChanged(AdapterView view, int scrollState);
	}
}
