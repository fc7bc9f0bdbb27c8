/*
 * Receives like-request events and drops all of them, so likeComment never updates the view.
 */
package app.bookstore.list;

import com.torbedor.net.OnHttpsEventListener;

class LikeResponseListener implements OnHttpsEventListener {
	final CommentPresenter presenter;

	LikeResponseListener(CommentPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onHttpEvent(int event, Object response) {
		// the like response is ignored
	}
}
