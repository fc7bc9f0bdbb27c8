/*
 * Opens the personal community page of a post header's author when the avatar is tapped, passing
 * item.actionText as the page ID.
 */
package app.courtyard;

import android.view.View;

import app.community.model.HeaderItem;

class AuthorClickListener implements View.OnClickListener {
	final BaseCommentAdapter adapter;
	final HeaderItem item;
	
	AuthorClickListener(BaseCommentAdapter adapter,HeaderItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openCommunityDetail(item.actionText);
	}

}
