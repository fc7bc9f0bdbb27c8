/*
 * A Runnable wrapper that rebuilds the owning list's pinned section header when it runs.
 */
package com.torbedor.iReader.ui.extension.view;

class PinnedSectionRefreshTask implements Runnable {
	final PinnedSectionListView owner;

	PinnedSectionRefreshTask(PinnedSectionListView plv) {
		owner = plv;
	}

	@Override
	public void run() {
		owner.recreatePinnedSection();
	}
}
