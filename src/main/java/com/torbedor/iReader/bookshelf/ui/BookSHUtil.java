package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * Small shelf rules shared by the grids and the readers.
 */
public class BookSHUtil {

	/** Where the state of the shelf search index is kept. */
	public static final String KEY_SEARCH_STATE = "bookshelf_search_state";

	/** Sort mode 3 orders the shelf by the time a book was last read. */
	public static final int SORT_BY_TIME = 3;

	public static boolean isTimeSort() {
		return ConfigMgr.getInstance().getReadConfig().mBookLordeTiaMode == SORT_BY_TIME;
	}

	/** True while a finger has not moved further than the touch slop from where it went down. */
	public static boolean isInSlop(float downX, float downY, float x, float y) {
		int slop = android.view.ViewConfiguration.get(IreaderApplication.getInstance()).getScaledTouchSlop();
		return Math.abs(x - downX) <= slop && Math.abs(y - downY) <= slop;
	}
}
