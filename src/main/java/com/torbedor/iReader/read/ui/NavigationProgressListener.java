/*
 * Sets the progress window to 99 when the engine reports a successful navigation, the same end
 * value that DividePageProgressListener uses.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.ui.window.WindowReadProgress;

class NavigationProgressListener implements JNINavigationCallback {

    final Activity_BookBrowser_TXT activity;
    final WindowReadProgress progress;

    NavigationProgressListener(Activity_BookBrowser_TXT activity, WindowReadProgress progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onNavigationSuccess() {
        progress.refreshProgress(99);
    }
}
