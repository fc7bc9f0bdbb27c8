/*
 * Routes the add-comment request's events: event 0 hides the progress dialog and shows the
 * send-error toast, event 5 passes the body to onAddCommentResponse. Both are skipped once the
 * view has detached.
 */
package app.bookstore.list;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

class PostCommentListener implements OnHttpsEventListener {
	final CommentPresenter presenter;

	PostCommentListener(CommentPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onHttpEvent(int event, Object data) {
		switch (event) {
			case 0:
				if (!presenter.isViewAttached()) {
					return;
				} else {
					APP.hideProgressDialog();
					APP.showToast(APP.getString(R.string.book_comment_send_error));
					break;
				}
			case 5:
				if (!presenter.isViewAttached()) {
					return;
				} else {
					presenter.onAddCommentResponse(data);
					break;
				}
		}
	}
}
