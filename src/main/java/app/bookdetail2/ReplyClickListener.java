/*
 * Handles taps on the comment detail's bottom bar. It opens the presenter's reply window, titled
 * with the target comment's user nick, and logs an analytics event.
 */
package app.bookdetail2;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;

class ReplyClickListener implements View.OnClickListener {
    final CommentListFragment fragment;

    ReplyClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // replyTarget is set by CommentsLoadedRunnable, so a tap before that first load arrives
        // does nothing.
        if (fragment.replyTarget != null) {
            // The title resource is a format pattern filled with the nick, and commentId is passed
            // for both id arguments.
            fragment.presenter.showReplyWindow(String.format(IreaderApplication.getInstance().getString(R.string.comment_reply_window_title), fragment.replyTarget.getUserNick()), fragment.commentId, fragment.commentId, null, 0);
            BEvent.gaEvent("mycomment", "mycomment_reply", null, null);
        }
    }
}
