/*
 * Toggles the like on one comment row. It updates the item, the AgreeView and the count text
 * first, then reports the new state to the adapter's commentListener.
 */
package app.courtyard;

import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.ui.view.AgreeView;

import app.community.model.CommentItem;

class AgreeClickListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final CommentItem item;
	final AgreeView agreeView;
	final TextView agreeText;
	
	AgreeClickListener(CourtyardCommentAdapter adapter,CommentItem item,AgreeView agreeView,TextView agreeText) {
		this.adapter = adapter;
		this.item = item;
		this.agreeView = agreeView;
		this.agreeText = agreeText;
	}

	@Override
	public void onClick(View v) {
		// Branches on the state before the click. For example, a liked comment with 5 likes shows
		// 4 in gray, and an unliked one with 5 likes shows 6 in the accent color.
		if (item.liked) {
			agreeView.reset(false);
			// 减1
			item.likeCount--;
			agreeText.setText(String.valueOf(item.likeCount));
			agreeText.setTextColor(adapter.getActivity2().getResources().getColor(R.color.font_gray));
		} else {
			agreeView.startAgree();
			// 加1
			item.likeCount++;
			agreeText.setText(String.valueOf(item.likeCount));
			agreeText.setTextColor(adapter.getActivity2().getResources().getColor(R.color.md_text_color));
		}
		// Flipped after both branches so that likeComment receives the new state, not the old one.
		item.liked = item.liked ? false : true;
		adapter.commentListener.likeComment(item.commentId, item.liked);
	}

}
