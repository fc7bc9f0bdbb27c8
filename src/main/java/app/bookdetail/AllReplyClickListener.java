/*
 * Handles a tap on a reply row in the comment list. Unless the reply was written by the signed-in
 * user, it walks back from the reply's row to the nearest row of type 0. It then opens the adapter
 * listener's reply window for that row and logs an analytics event. It reads the adapter's shared
 * items list, so the stored position must still match that list when the tap happens.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

class AllReplyClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final ReplyComment comment;
    final int position;

    AllReplyClickListener(CommentListAdapter adapter, ReplyComment reply, int position) {
        owner = adapter;
        comment = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Replies by the signed-in user get no reply window. The comparison calls equals on the
        // account's user name, so that name must be non-null.
        if (!Account.getInstance().getUserName().equals(comment.userName)) {
            // find the comment this reply belongs to
            int commentPosition = -1;
            // The search starts one row above the reply. If no earlier row has type 0,
            // commentPosition stays -1 and the tap does nothing.
            for (int index = position - 1; index >= 0; index--) {
                if (owner.items.get(index).type == 0) {
                    commentPosition = index;
                    break;
                }
            }
            if (commentPosition >= 0) {
                owner.listener.showReplyWindow(String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_window_title), comment.nick),
                        comment.source, comment.id, comment, commentPosition);
                BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_all_comment_reply", "repley_id", comment.id, "book_id", owner.listener.getTopicId()));
            }
        }
    }
}
