/*
 * Animates the removal of a deleted highlight row. It scans the visible rows for the one showing
 * this highlight and slides it out. It then moves the rows below it up by its measured height.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.JNI.runtime.BookHighLight;

class HighlightScrollRunnable implements Runnable {

	final ActivityBookNoteList activity;
	final BookHighLight highlight;

	HighlightScrollRunnable(ActivityBookNoteList activity, BookHighLight highlight) {
		this.activity = activity;
		this.highlight = highlight;
	}

	@Override
	public void run() {
		int childCount = activity.noteListView.getChildCount();
		// Stays 0 when no visible row matches, so the first visible child is the one animated.
		int index = 0;
		for (int i = 0; i < childCount; i++) {
			Object holder = activity.noteListView.getChildAt(i).getTag();
			if (holder instanceof HighLightAdapter.HighLightViewHolder) {
				HighLightAdapter.HighLightViewHolder h = (HighLightAdapter.HighLightViewHolder) holder;
				// A row matches only when its highlight is equal and its start and end positions
				// are both equal.
				if (h.highLight.equals(highlight) && h.highLight.positionS.equals(highlight.positionS) && h.highLight.positionE.equals(highlight.positionE)) {
					index = i;
					break;
				}
			}
		}
		View itemView = activity.noteListView.getChildAt(index);
		boolean isLast;
		// A null next child means the row is the last visible one, so no rows move up.
		View nextItemView = activity.noteListView.getChildAt(index + 1);
		if (nextItemView == null) {
			isLast = true;
		} else {
			isLast = false;
		}
		activity.slideOutItem(itemView, isLast, highlight);
		if (!isLast) {
			// A label row directly below moves together with the row after it; for example, when
			// row 3 slides out, rows 5 and 4 (the label) move up.
			if (nextItemView.getTag() instanceof HighLightAdapter.LabelViewHolder) {
				activity.animateRowsUp(
						activity.noteListView.getChildAt(index + 2),
						nextItemView, itemView.getMeasuredHeight(), highlight);
			} else {
				activity.animateRowsUp(nextItemView, null,
						itemView.getMeasuredHeight(), highlight);
			}
		}
	}
}
