/*
 * Handles a like tap on a comment. It updates the comment model and the shown count at once, plays
 * the agree animation, and then asks the channel fragment's data loader to send the like.
 */
package app.bookdetail;

import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.ui.view.AgreeView;

import app.bookdetail2.ChannelFragment;

class CommentAgreeClickListener2 implements View.OnClickListener {
    final HomeStoreAdapter outer;
    final CommonViewHolder holder;
    final CommentBean comment;

    CommentAgreeClickListener2(HomeStoreAdapter outer, CommonViewHolder holder, CommentBean comment) {
        this.outer = outer;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        AgreeView agree = (AgreeView) this.holder.findView(R.id.comment_agreeview);
        TextView zan = (TextView) this.holder.findView(R.id.comment_zan);
        // The model changes before the request so that a rebind keeps the new count and
        // mIsCanAgree false. Making the view unclickable blocks a second tap on it.
        comment.mAgree += 1;
        comment.mIsCanAgree = false;
        agree.setClickable(false);
        zan.setText(String.valueOf(comment.mAgree));
        zan.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.md_text_color));
        agree.startAgree();
        ChannelFragment callback = outer.mCallbackRef.get();
        if (callback != null) {
            callback.getDataLoader().likeComment(comment.mId);
        }
    }
}
