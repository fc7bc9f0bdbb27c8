/*
 * Raises the liked comment's likeCount by one and shows the new value. It is posted through the
 * like view, so it runs on the UI thread.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

class CommentLikeCountRunnable implements Runnable {

	final CommentLikeListener	listener;

	 CommentLikeCountRunnable(CommentLikeListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.comment.likeCount = listener.comment.likeCount + 1;
		listener.holder.likeCountView.setText((new StringBuilder()).append(listener.comment.likeCount).toString());
	}
}
