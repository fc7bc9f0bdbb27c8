/*
 * Handles taps on the post's counters on the detail page. The like container toggles the post
 * like, and any other view it is attached to opens the comment window.
 */
package app.courtyard;

import android.view.View;
import android.widget.TextView;

import app.community.model.ActionItem;

class LikeClickListener2 implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final View likeParent;
	final ActionItem item;
	final TextView count;
	final int position;
	
	LikeClickListener2(CourtyardCommentAdapter adapter, View likeParent,ActionItem item,TextView count,int position) {
		this.adapter = adapter;
		this.likeParent = likeParent;
		this.item = item;
		this.count = count;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Compared by identity with the like container passed in at bind time.
		if (v == likeParent) {
			// position holds the like count. For example, a liked post at 12 shows 11 and reports
			// false, and an unliked post at 12 shows 13 and reports true.
			if (item.selected) {
				// 如果已经点过赞了
				
				// 更新点赞数,取消点赞
				item.position --;
				count.setText(String.valueOf(item.position));
				adapter.bookListener.showLikeState(item.position, false);
				
				adapter.commentListener.likePost(String.valueOf(item.postId),false);
			} else {
				// 如果还没有点赞
				item.position ++;
				count.setText(String.valueOf(item.position));
				adapter.commentListener.likePost(String.valueOf(item.postId),true);
				adapter.bookListener.showLikeState(item.position, true);
			}
			item.selected = item.selected ? false : true;
			// The listener is removed until notifyItemChanged rebinds the row with a new one, so
			// repeat taps are ignored until the row is redrawn.
			v.setOnClickListener(null);
			adapter.notifyItemChanged(position);
		} else {
			adapter.commentListener.showCommentWindow();
		}
	}

}
