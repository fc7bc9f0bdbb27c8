/*
 * Handles taps on a post row. A tap on the content view opens the post, and a tap on the like view
 * flips the like state, adjusts the shown count and reports the change.
 */
package app.courtyard;

import android.view.View;
import android.widget.TextView;

import app.community.model.ActionItem;

class LikeClickListener3 implements View.OnClickListener {
    final BaseCommentAdapter adapter;
    final View contentView;
    final ActionItem item;
    final int position;
    final View likeView;
    final TextView likeCountView;

    LikeClickListener3(BaseCommentAdapter adapter_, View contentView_, ActionItem item_, View likeView_, TextView likeCountView_, int position_) {
        adapter = adapter_;
        contentView = contentView_;
        item = item_;
        likeView = likeView_;
        likeCountView = likeCountView_;
        position = position_;
    }

    @Override
    public void onClick(View v) {
        if (v == contentView) {
            adapter.openPostDetail(String.valueOf(item.postId));
        } else if (v == likeView) {
            if (adapter.listener2 != null) {
                if (item.selected) {
                    // The count lives in item.position; for example a liked post showing 5 drops
                    // to 4 and sends likePost(postId, false).
                    item.position--;
                    likeCountView.setText(String.valueOf(item.position));
                    adapter.listener2.likePost(item.postId, false);
                } else {
                    item.position++;
                    likeCountView.setText(String.valueOf(item.position));
                    adapter.listener2.likePost(item.postId, true);
                }
                item.selected = !item.selected;
                // Detaching the listener blocks repeat taps until the row is rebound after
                // notifyItemChanged.
                likeView.setOnClickListener(null);
                adapter.notifyItemChanged(position);
            }
        }
    }
}
