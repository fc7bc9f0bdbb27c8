/*
 * Opens the detail page of a post header when its row is tapped, converting the numeric postId to
 * a String.
 */
package app.courtyard;

import android.view.View;

import app.community.model.HeaderItem;

class PostClickListener implements View.OnClickListener {
	final BaseCommentAdapter adapter;
	final HeaderItem item;
	
	PostClickListener(BaseCommentAdapter adapter,HeaderItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.openPostDetail(String.valueOf(item.postId));
	}

}
