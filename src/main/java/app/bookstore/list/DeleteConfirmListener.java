/*
 * Dialog callback for the delete confirmation: when the extra value is Boolean true it asks the
 * presenter to delete the comment at the stored position; any other value does nothing.
 */
package app.bookstore.list;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class DeleteConfirmListener implements Listener_CompoundChange {
	final CommentPresenter presenter;
	final String commentId;
	final int position;

	DeleteConfirmListener(CommentPresenter presenter, String commentId, int position) {
		this.presenter = presenter;
		this.commentId = commentId;
		this.position = position;
	}

	@Override
	public void onCompoundChangeListener(View v, CharSequence text, int index, Object extra) {
		if (!(extra instanceof Boolean)) return;
		Boolean confirm = (Boolean) extra;
		if (confirm) {
			presenter.deleteComment(commentId, position);
		}
	}
}
