package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.shelfmode.ShelfOrderListener;

/**
 * Pages through the folders. While a book is dragged inside a folder the pages do not turn.
 */
public class FolderViewPager extends ViewPager {
	private ShelfOrderListener pagerListener;

	public FolderViewPager(Context context) {
		super(context);
	}

	public FolderViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagerListener(ShelfOrderListener listener) {
		pagerListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (pagerListener != null && (pagerListener.isFolderDragging() || pagerListener.isRenamingFolder())) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
