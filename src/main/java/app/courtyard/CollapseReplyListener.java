/*
 * Collapses the extra replies loaded under a comment back to the first page, removing reply rows
 * just above the load-more row and resetting its paging state.
 */
package app.courtyard;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import app.community.model.LoadMoreItem;

class CollapseReplyListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final LoadMoreItem moreReply;
	final int position;
	
	CollapseReplyListener(CourtyardCommentAdapter adapter,int position,LoadMoreItem item) {
		this.adapter = adapter;
		this.position = position;
		moreReply = item;

	}

	
	@Override
	public void onClick(View v) {
		// 删除插入的评论列表
		int start = position-1;
		// Walks upward from the row above this one until two replies remain or a type 2 or 4 row
		// is met. Each removed reply is added back to totalCount. Example: position 10, pageSize 5
		// removes rows 9, 8 and 7, then notifies (7, 3).
		if (moreReply.page >=2 && moreReply.pageSize > 2) {
			while (start >= 0 && moreReply.pageSize > 2 && adapter.getItems().get(start).itemType != 2 && adapter.getItems().get(start).itemType != 4) {
				adapter.getItems().remove(start);
				moreReply.pageSize--;
				moreReply.totalCount++;
				start--;
			}
			// 被删除的是 start+1 到 position-1 之间的条目
			adapter.notifyItemRangeRemoved(start + 1, position - start - 1);
		}
		moreReply.reset();
		BEvent.gaEvent("postdetail","firstreply","close",null);
	}

}
