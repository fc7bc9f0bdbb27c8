/*
 * Passes a tap on a reply to the channel fragment's data loader as a delete confirmation for that
 * reply id and list position.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.ReplyComment;

import app.bookdetail2.ChannelFragment;

class CommentItemClickListener implements View.OnClickListener {
    final HomeStoreAdapter outer;
    final ReplyComment comment;
    final int position;

    CommentItemClickListener(HomeStoreAdapter outer, ReplyComment comment, int position) {
        this.outer = outer;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChannelFragment callback = outer.mCallbackRef.get();
        // The fragment reference returns null once the fragment is gone, and then the tap does
        // nothing.
        if (callback != null) {
            callback.getDataLoader().confirmDeleteComment(comment.id, position);
        }
    }
}
