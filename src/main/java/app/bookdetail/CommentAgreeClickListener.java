/*
 * Handles a like tap on a comment. It updates the screen at once, before any server response: the
 * tap target is disabled, the count shown becomes the comment's stored agree count plus one, and
 * the count text is recoloured. The owner's event handler is then asked to record the like, and an
 * analytics event is sent with the comment and book ids.
 */
package app.bookdetail;

import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.ui.view.AgreeView;

class CommentAgreeClickListener implements View.OnClickListener {
    final BookDetailCommentAdapter owner;
    final AgreeView agreeView;
    final TextView countView;
    final CommentBean comment;

    CommentAgreeClickListener(BookDetailCommentAdapter bookDetailCommentAdapter, AgreeView agree, TextView agreeTextView, CommentBean commentBean) {
        owner = bookDetailCommentAdapter;
        agreeView = agree;
        countView = agreeTextView;
        comment = commentBean;
    }

    @Override
    public void onClick(View v) {
        // Disabling clicks stops repeat taps from adding the same like more than once.
        agreeView.setClickable(false);
        // Only the label changes: a stored count of 12 shows 13, while comment.mAgree itself keeps
        // 12.
        countView.setText(String.valueOf(comment.mAgree + 1));
        countView.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.md_text_color));
        agreeView.startAgree();
        // Without an event handler the on-screen count still changes, but no like request is made.
        if (owner.eventHandler != null) {
            owner.eventHandler.likeComment(comment.mId);
        }

        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_comment_like", "comment_id", comment.mId, "book_id", owner.presenter.getBookId()));
    }
}
