/*
 * Clears a CommentPresenter's loading flag when event 0 or 5 arrives while its view is attached.
 * Event 0 also removes comment 0 from the view, and event 5 parses the String payload as a comment
 * list.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class ResetHttpListener implements OnHttpsEventCacheListener {

    final CommentPresenter target;

    ResetHttpListener(CommentPresenter presenter) {
        this.target = presenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int eventType, Object data) {
        switch (eventType) {
            case 0:
                if (target.isViewAttached()) {
                    target.loading = false;
                    target.commentView.removeComment(0);
                }
                break;
            case 5:
                if (target.isViewAttached()) {
                    String json = (String) data;
                    // commentId is read when the event arrives, not when this listener was built.
                    // loading is cleared only after parsing.
                    target.parseCommentList(target.commentId, json);
                    target.loading = false;
                }
                break;
        }
    }
}
