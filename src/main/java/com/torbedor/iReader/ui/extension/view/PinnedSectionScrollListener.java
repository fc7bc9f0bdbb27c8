/*
 * Keeps a section header pinned at the top of the owning list while the list scrolls. Each scroll
 * event is first forwarded to the client's delegate listener, and then the first visible row
 * decides the pinned state. A header row pins itself unless it sits exactly at the top. An
 * ordinary row pins the nearest section that findSectionPosition reports, or clears the pin when
 * there is none.
 */
package com.torbedor.iReader.ui.extension.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
	final PinnedSectionListView owner;

	PinnedSectionScrollListener(PinnedSectionListView plv) {
		owner = plv;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.delegateScrollListener != null) {
			owner.delegateScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (owner.delegateScrollListener != null) {
			owner.delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		ListAdapter adapter = owner.getAdapter();

		// With no adapter or no visible rows there is no first row to inspect, and getChildAt(0)
		// below would have no child to return.
		if (adapter == null || visibleItemCount == 0) {
			return; // nothing to do
		}

		boolean isFirstVisibleItemSection = PinnedSectionListView.isPinnedViewType(adapter,
				adapter.getItemViewType(firstVisibleItem));

		if (isFirstVisibleItemSection) {
			View sectionView = owner.getChildAt(0);
			// A header whose top equals the top padding is already fully in place, and a pinned
			// copy would duplicate it; once it scrolls above the padding it gets pinned.
			if (sectionView.getTop() == owner.getPaddingTop()) {
				owner.clearPinnedSection();
			} else {
				owner.updatePinnedSection(firstVisibleItem, firstVisibleItem, visibleItemCount);
			}
		} else {
			int sectionPosition = owner.findSectionPosition(firstVisibleItem);
			// findSectionPosition signals that no section lies above the first row by returning
			// -1.
			if (sectionPosition > -1) {
				owner.updatePinnedSection(sectionPosition, firstVisibleItem, visibleItemCount);
			} else {
				owner.clearPinnedSection();
			}
		}

	}
}
