/*
 * Ties one HTTP cache callback to the requestId and url captured at construction, so the result
 * applies to that comment. Event 0 removes the comment from the view, and event 5 passes the
 * String payload to parseReplies. Other events, or a detached view, do nothing.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class KeyedHttpListener implements OnHttpsEventCacheListener {

    final CommentPresenter target;
    final int requestId;
    final String url;

    KeyedHttpListener(CommentPresenter presenter, int requestId, String url) {
        this.target = presenter;
        this.requestId = requestId;
        this.url = url;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int eventType, Object data) {
        switch (eventType) {
            case 0:
                if (target.isViewAttached()) {
                    target.commentView.removeComment(requestId);
                }
                break;
            case 5:
                if (target.isViewAttached()) {
                    String json = (String) data;
                    target.parseReplies(url, requestId, json);
                }
                break;
        }
    }
}
