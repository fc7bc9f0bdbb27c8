/*
 * Opens the reply window for a top-level comment, with a title built from the commenter's nickname
 * through the comment_reply_window_title format string.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;

import app.bookdetail2.ChannelFragment;

class CommentReplyClickListener3 implements View.OnClickListener {
    final HomeStoreAdapter outer;
    final CommentBean comment;
    final int position;

    CommentReplyClickListener3(HomeStoreAdapter outer, CommentBean comment, int position) {
        this.outer = outer;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChannelFragment callback = outer.mCallbackRef.get();
        if (callback != null) {
            String title = String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_window_title), comment.getUserNick());
            // The comment id is passed as both source and target, and no reply object is given,
            // because the reply goes to the comment itself.
            callback.getDataLoader().showReplyWindow(title, comment.mId, comment.mId, null, position);
        }
    }
}
