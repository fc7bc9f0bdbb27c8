/*
 * A tap on the area above the comment panel forwards a cancel to the window's listener when one is
 * set, and does nothing otherwise.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import android.view.View;

class CommentCancelListener implements View.OnClickListener {
    final BookDetailCommentOnWindow window;

    CommentCancelListener(BookDetailCommentOnWindow w) {
        window = w;
    }

    @Override
    public void onClick(View v) {
        if (window.sendListener != null) {
            window.sendListener.onCancel();
        }
    }
}
