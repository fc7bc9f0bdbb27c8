/*
 * Opens the personal community page of a comment's author when its avatar is tapped, passing the
 * comment's user field through the adapter as the page ID.
 */
package app.courtyard;

import android.view.View;

import app.community.model.CommentItem;

class AvatarClickListener implements View.OnClickListener {
	
	final CourtyardCommentAdapter adapter;
	final CommentItem item;
	AvatarClickListener(CourtyardCommentAdapter adapter,CommentItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openCommunityDetail(item.user);
	}

}
