/*
 * Handles a choice from a comment's context menu. The tapped view's tag carries an Aliquot, and
 * its mAliquotId picks the action. The menu is always dismissed first. Id 1 deletes the comment at
 * the stored position through the adapter, and other ids do nothing.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;

class CommentMenuItemListener implements ListenerSlideText {

	final CommentAdapter	adapter;
	final ZYContextMenu		menu;
	final CommentItem		comment;
	final int				position;

	CommentMenuItemListener(CommentAdapter adapter, ZYContextMenu menu, CommentItem comment, int position) {
		this.adapter = adapter;
		this.menu = menu;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public void onSlideClick(View view) {
		Aliquot _aliquot = (Aliquot) view.getTag();
		menu.dismiss();
		switch (_aliquot.mAliquotId) {
		case 1:
			adapter.deleteComment(comment, position);
			break;

		default:
			break;
		}
	}
}
