/*
 * Feeds a comment list HTTP response to a CommentPresenter. Event 0 clears loading and passes the
 * current page to showCommentCount, and event 5 hands a non-null String payload to
 * onCommentListResponse.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class StateHttpListener implements OnHttpsEventCacheListener {

    final CommentPresenter target;

    StateHttpListener(CommentPresenter presenter) {
        this.target = presenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int eventType, Object data) {
        switch (eventType) {
            case 0:
                if (target.isViewAttached()) {
                    target.loading = false;
                    target.commentView.showCommentCount(target.page);
                }
                break;
            case 5:
                // A null payload is skipped, and loading is left as it was.
                if (target.isViewAttached() && data != null) {
                    String json = (String) data;
                    target.onCommentListResponse(json);
                }
                break;
        }
    }
}
