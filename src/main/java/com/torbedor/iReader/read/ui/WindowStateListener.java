/*
 * Reacts to mask state changes of the reader's common window. State 1 makes it visible with a
 * title bar and sets the mask area from the web view's top. States 2 and 3 switch the mask
 * background to half-transparent and to transparent. State 4 posts a PostWindowRestoreRunnable
 * that removes the window.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookCityWindow.MaskChangeListener;

class WindowStateListener implements MaskChangeListener {
    final Activity_BookBrowser_TXT activity;

    WindowStateListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        if (this.activity.commonWindow == null)
            return;
        switch (state) {
            case 1:
                this.activity.commonWindow.setVisibility(View.VISIBLE);
                this.activity.commonWindow.setShowTitleBar(true);
                // The mask area starts at the web view's top edge, so commonWebView must exist
                // when state 1 arrives.
                this.activity.commonWindow.setMaskArea(this.activity.commonWebView.getTop());
                break;
            case 2:
                // The background changes only when the window shows a mask.
                if (this.activity.commonWindow.getIsShowMask())
                    this.activity.commonWindow.setBackgroundColor(IreaderApplication.getInstance().getResources().getColor(R.color.search_harf_transparent_bg));
                break;
            case 3:
                if ((this.activity.commonWindow != null) && (this.activity.commonWindow.getIsShowMask()))
                    this.activity.commonWindow.setBackgroundColor(IreaderApplication.getInstance().getResources().getColor(R.color.transparent));
                break;
            case 4:
                // Removal is posted to the application handler, so it happens in a later pass
                // rather than inside this callback.
                IreaderApplication.getInstance().getHandler().post(new PostWindowRestoreRunnable(this));
                break;
            default:
                break;
        }
    }
}
