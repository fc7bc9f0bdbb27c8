/*
 * Sends a tap on a comment's action view to the data loader as a delete confirmation for that
 * comment's id and position, when the channel fragment is still reachable.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.CommentBean;

import app.bookdetail2.ChannelFragment;

class CommentReportClickListener implements View.OnClickListener {
    final HomeStoreAdapter outer;
    final CommentBean comment;
    final int position;

    CommentReportClickListener(HomeStoreAdapter outer, CommentBean comment, int position) {
        this.outer = outer;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChannelFragment callback = outer.mCallbackRef.get();
        if (callback != null) {
            // The same call used for replies, keyed here by mId.
            callback.getDataLoader().confirmDeleteComment(comment.mId, position);
        }
    }
}
