/*
 * Callback pair signalling that an edit mode is shown or hidden.
 */
package com.torbedor.iReader.bookshelf.ui;

public interface OnEditModeListener {
    public void onShow();

    public void onHide();
}
