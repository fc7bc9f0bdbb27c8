/*
 * Starts loading the next page of replies. It marks the load-more item as loading and detaches the
 * row listener so it cannot fire twice. It then asks the presenter for replies after lastCommentId
 * and rebinds the row to show the progress bar.
 */
package app.courtyard;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import app.bookdetail.CommonViewHolder;
import app.community.model.LoadMoreItem;

class MoreReplyListener implements View.OnClickListener {
	final CourtyardCommentAdapter adapter;
	final LoadMoreItem moreReply;
	final CommonViewHolder holder;
	final int position;
	MoreReplyListener(CourtyardCommentAdapter adapter,LoadMoreItem moreReply,CommonViewHolder holder,int position) {
		this.adapter = adapter;
		this.moreReply = moreReply;
		this.holder = holder;
		this.position = position;
	}

	
	@Override
	public void onClick(View v) {
		moreReply.hasMore = true;
		holder.itemView.setOnClickListener(null);
		
		adapter.commentListener.loadReplies(moreReply.postId, moreReply.lastCommentId, moreReply.page, position);
		adapter.notifyItemChanged(position);
		BEvent.gaEvent("postdetail","firstreply","more",null);
	}

}
