/*
 * Restores the panel's selected list row when run, unless a remote batch has already been appended
 * and loadedMore is set.
 */
package com.torbedor.iReader.read.ui;

class SelectionRestoreRunnable implements Runnable {

	final MagazinePanel panel;

	SelectionRestoreRunnable(MagazinePanel panel) {
		this.panel = panel;
	}

	public void run() {
		if (!panel.loadedMore) {
			panel.listView.setSelection(panel.getSelectedIndex());
		}
	}
}
