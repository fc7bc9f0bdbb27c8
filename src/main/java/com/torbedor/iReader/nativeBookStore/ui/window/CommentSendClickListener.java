/*
 * Handles the send button: with a listener set, empty text shows a toast, and otherwise the text
 * goes to onSend with the rating-bar value for TYPE_RATING and 0 for the other types.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class CommentSendClickListener implements View.OnClickListener {
    final BookDetailCommentOnWindow window;

    CommentSendClickListener(BookDetailCommentOnWindow w) {
        window = w;
    }

    @Override
    public void onClick(View v) {
        if (window.sendListener != null) {
            final String content = window.commentEdit.getText().toString();

            if (TextUtils.isEmpty(content)) {
                APP.showToast(R.string.book_comment_send_empty);
            } else {
                if (window.commentType == BookDetailCommentOnWindow.TYPE_RATING) {
                    // The rating is truncated to an int, so 3.5 stars sends 3.
                    int ratting = (int) window.ratingBar.getRating();

                    window.sendListener.onSend(content, ratting);
                } else {
                    window.sendListener.onSend(content, 0);
                }
            }
        }
    }
}
