/*
 * Fills the header views of ActivityCommentDetail from one CommentItem and starts loading the
 * author's avatar. A null comment leaves the header untouched. The "from" line appears only when
 * showFrom is "true", in any letter case. It shows the localized label, a colon and bookListName,
 * and tapping it opens that book list.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.online.ui.booklist.detail.CommentUtil;

class CommentHeaderRunnable implements Runnable {

	final ActivityCommentDetail	activity;
	final CommentItem			comment;

	CommentHeaderRunnable(ActivityCommentDetail activity, com.torbedor.iReader.online.ui.booklist.Comment.CommentItem comment) {
		this.activity = activity;
		this.comment = comment;
	}
	@Override
	public void run() {
		if (comment != null) {
			if ("true".equalsIgnoreCase(activity.showFrom)) {
				activity.fromView.setVisibility(View.VISIBLE);
				activity.fromView.setText((new StringBuilder(IreaderApplication.getInstance().getString(R.string.booklist_detail_from))).append(":").append(
						activity.bookListName).toString());
				activity.fromView.setOnClickListener(new CommentHeaderClickListener(this));
			}
			activity.nameView.setText(comment.nickName);
			activity.timeView.setText(CommentUtil.formatTime(comment.time));
			activity.contentView.setText(comment.getContent());
			activity.replyCountView.setText((new StringBuilder()).append(comment.replyCount).toString());
			activity.likeCountView.setText((new StringBuilder()).append(comment.likeCount).toString());
			// The cache path is the image save directory followed by avatarUrl.
			// CommentHeaderImageListener compares this path with the loaded container's cachePath
			// before it shows the bitmap.
			final String path = PATH.getImageSaveDir() + comment.avatarUrl;

			VolleyLoader.getInstance().get(comment.avatarUrl, path,	new CommentHeaderImageListener(this, path));
		}
	}
}
