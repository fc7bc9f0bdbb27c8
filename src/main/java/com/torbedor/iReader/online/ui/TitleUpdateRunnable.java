/*
 * Sets the cover's title bar to the name of the tab at position, posted from PageChangeListener;
 * in nested mode the title is left unchanged.
 */
package com.torbedor.iReader.online.ui;

class TitleUpdateRunnable implements Runnable {
	final PageChangeListener pageListener;
	final int position;

	TitleUpdateRunnable(PageChangeListener listener, int position) {
		pageListener = listener;
		this.position = position;
	}

	@Override
	public void run() {

		if (!pageListener.coverView.nestedMode)
			pageListener.coverView.titleBar
					.setTitleText(pageListener.coverView.tabs
							.get(position).getName());
	}
}
