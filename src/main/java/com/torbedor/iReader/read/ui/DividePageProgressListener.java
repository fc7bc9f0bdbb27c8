/*
 * Forwards page-division progress from the engine to the progress window: percent changes are
 * shown as they arrive, and the end is shown as 99.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.ui.window.WindowReadProgress;

class DividePageProgressListener implements JNIDividePageCallback {

	final Activity_BookBrowser_TXT activity;
	final WindowReadProgress progress;

	DividePageProgressListener(Activity_BookBrowser_TXT activity, WindowReadProgress progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onEnd() {
		// The end maps to 99, the same value NavigationProgressListener uses on success.
		progress.refreshProgress(99);
	}

	@Override
	public void onChange(int percent) {
		progress.refreshProgress(percent);
	}
}
