/*
 * Opens the reply window for a reply written by someone other than the signed-in user. The window
 * is addressed to the parent comment found above the reply in the adapter list.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.ReplyComment;

import app.bookdetail2.ChannelFragment;

class CommentQuoteClickListener implements View.OnClickListener {
    final HomeStoreAdapter outer;
    final ReplyComment comment;
    final int position;

    CommentQuoteClickListener(HomeStoreAdapter outer, ReplyComment comment, int position) {
        this.outer = outer;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!Account.getInstance().getUserName().equals(comment.userName)) {
            // Find the comment item this reply belongs to
            int i = this.position - 1;
            // Walks back from the row above. For example, at position 5 with rows 4 and 3 styled
            // as a reply and comment_item, it stops at 3. If no comment_item row lies above, i
            // ends at -1 and no window opens.
            while (i >= 0) {
                if ("comment_item".equals(outer.mItems.get(i).mStyle)) {
                    break;
                }
                i -= 1;
            }
            if (i >= 0) {
                ChannelFragment callback = outer.mCallbackRef.get();
                if (callback != null) {
                    String nick = String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_window_title), comment.nick);
                    // The parent comment's index, not the reply's own position, is passed on.
                    callback.getDataLoader().showReplyWindow(nick, comment.source, comment.id, comment, i);
                }
            }
        }
    }
}
