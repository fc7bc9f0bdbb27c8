/*
 * Wraps activity.refresh() in a Runnable so it can be posted to a handler or a view.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

class CommentRefreshRunnable implements Runnable {

	final ActivityCommentDetail	activity;

	 CommentRefreshRunnable(ActivityCommentDetail activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.refresh();
	}
}
