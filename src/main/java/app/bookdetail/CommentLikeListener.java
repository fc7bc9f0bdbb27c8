/*
 * Handles a like tap on a comment row, using the CommentBean bound when the listener was created.
 * It raises the agree count, marks the comment as no longer likeable, and updates and animates the
 * row. It then asks the adapter's listener to like the comment and logs an analytics event.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;

class CommentLikeListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final CommentBean comment;
    final CommentListAdapter.CommentViewHolder holder;

    CommentLikeListener(CommentListAdapter adapter, CommentBean comment, CommentListAdapter.CommentViewHolder holder) {
        owner = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The count changes locally before likeComment, and nothing here restores it if that call
        // fails.
        comment.mAgree++;
        comment.mIsCanAgree = false;
        // Disabling the agree view keeps a repeat tap from raising mAgree twice while this holder
        // stays bound.
        holder.agreeView.setClickable(false);
        holder.agreeCount.setText(String.valueOf(comment.mAgree));
        holder.agreeCount.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.md_text_color));
        holder.agreeView.startAgree();
        owner.listener.likeComment(comment.mId);
        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_all_comment_like", "comment_id", comment.mId, "book_id", owner.listener.getTopicId()));
    }
}
