package com.torbedor.iReader.read.ui;

import android.view.View;

/**
 * The buttons of the end-of-book view close it; the callback is told it was cancelled.
 */
class ReadMoreClickListener implements View.OnClickListener {
    final ReadMoreBookView view;

    ReadMoreClickListener(ReadMoreBookView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dismiss();
        if (view.callback != null) {
            view.callback.onCancel();
        }
    }
}
