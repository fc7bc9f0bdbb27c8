/*
 * Empties the search keywords when a searcher exists; with no searcher the task does nothing.
 */
package com.torbedor.iReader.read.ui;

class ClearSearchTask implements Runnable {

	final Activity_BookBrowser_TXT activity;

	ClearSearchTask(Activity_BookBrowser_TXT activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.searcher != null) {
			activity.searcher.getSearchResultData().setKeyWords("");
		}
	}
}
