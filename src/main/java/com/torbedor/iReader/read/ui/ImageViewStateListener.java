/*
 * Reacts only to the image viewer's dismissal by clearing the activity's adPopup field; show and
 * share events are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.view.PinchImageView;

/**
 * Image view state listener — clears popup reference on dismiss.
 */
class ImageViewStateListener implements PinchImageView.onImageViewStateChangeListener {

    final Activity_BookBrowser_TXT activity;

    ImageViewStateListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onImageViewShow() {
    }

    @Override
    public void onImageViewDismiss() {
        // Nulling the field drops the activity's hold on the popup once it is dismissed.
        activity.adPopup = null;
    }

    @Override
    public void onShareShow() {
    }

    @Override
    public void onShareHide() {
    }
}
