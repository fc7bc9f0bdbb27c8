/*
 * Static helpers that open a book list's comment list or a single comment's detail, with the
 * push-left animation pair. They pass ids, the list name and the canAdd flag as string extras. The
 * list opens for result with a fixed code, one detail launcher takes its request code from the
 * caller, and the inline detail launcher returns no result but adds an isShowTitle extra.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityComment;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityCommentDetail;
import com.torbedor.iReader.tools.Util;

public class CommentLauncher {
	/** 打开评论列表 */
	public static void openCommentList(Activity activity, String bookListId, String bookListName, String canAdd) {
		Intent intent = new Intent(activity, ActivityComment.class);
		intent.putExtra("bookListId", bookListId);
		intent.putExtra("bookListName", bookListName);
		intent.putExtra("canAdd", canAdd);
		// Request code 65539 sits beside the book-list codes 65537 and 65538, so one
		// onActivityResult can tell these screens apart.
		activity.startActivityForResult(intent, 65539);
		Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 打开评论详情 */
	public static void openCommentDetail(Activity activity, String bookListId, String commentId, String bookListName,
			String canAdd, int requestCode) {
		Intent intent = new Intent(activity, ActivityCommentDetail.class);
		intent.putExtra("bookListId", bookListId);
		intent.putExtra("commentId", commentId);
		intent.putExtra("bookListName", bookListName);
		intent.putExtra("canAdd", canAdd);
		// The caller picks requestCode and must avoid codes it already uses for other screens.
		activity.startActivityForResult(intent, requestCode);
		Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 打开评论详情（不返回结果） */
	public static void openCommentDetailInline(Activity activity, String bookListId, String commentId,
			String bookListName, String isShowTitle, String canAdd) {
		Intent intent = new Intent(activity, ActivityCommentDetail.class);
		intent.putExtra("bookListId", bookListId);
		intent.putExtra("commentId", commentId);
		intent.putExtra("canAdd", canAdd);
		intent.putExtra("bookListName", bookListName);
		intent.putExtra("isShowTitle", isShowTitle);
		activity.startActivity(intent);
		Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
	}
}
