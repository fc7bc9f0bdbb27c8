/*
 * Rebuilds the owning list's pinned section header whenever the adapter reports that its data
 * changed or became invalid, so the pinned copy reflects the new data.
 */
package com.torbedor.iReader.ui.extension.view;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {
	final PinnedSectionListView owner;

	PinnedSectionDataObserver(PinnedSectionListView plv) {
		owner = plv;
	}

	@Override
	public void onChanged() {
		owner.recreatePinnedSection();
	}

	@Override
	public void onInvalidated() {
		owner.recreatePinnedSection();
	}
}
