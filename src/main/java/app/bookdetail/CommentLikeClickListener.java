/*
 * Handles a like tap on a topic row. The tapped view's tag carries the CommentBean, which is
 * updated locally first. The listener then asks the adapter's listener to like the comment on the
 * server and logs an analytics event.
 */
package app.bookdetail;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;

class CommentLikeClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final CommentListAdapter.TopicViewHolder holder;

    CommentLikeClickListener(CommentListAdapter adapter, CommentListAdapter.TopicViewHolder holder) {
        owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must be tagged with a CommentBean; any other tag throws
        // ClassCastException.
        CommentBean commentBean = (CommentBean) v.getTag();
        // The count and flag change before likeComment is called, so a count of 4 shows as 5 at
        // once. Nothing here undoes that if the request fails.
        commentBean.mAgree++;
        commentBean.mIsCanAgree = false;
        // Turning off clicks stops a second tap from raising the count again.
        holder.agreeView.setClickable(false);
        holder.agreeCount.setText(String.valueOf(commentBean.mAgree));
        holder.agreeCount.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.md_text_color));
        holder.agreeView.startAgree();
        owner.listener.likeComment(commentBean.mId);
        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_all_comment_like", "comment_id", commentBean.mId, "book_id", owner.listener.getTopicId()));
    }
}
