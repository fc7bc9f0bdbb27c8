/*
 * Routes one HTTP cache event to a CommentPresenter, with the enabled flag choosing between going
 * on to load the comment list and showing comments directly. Event types other than 0 and 5 are
 * ignored, and nothing happens while the presenter's view is detached.
 */
package app.bookstore.list;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class FlagHttpListener implements OnHttpsEventCacheListener {

    final CommentPresenter target;
    final boolean enabled;

    FlagHttpListener(CommentPresenter presenter, boolean enabled) {
        this.target = presenter;
        this.enabled = enabled;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int eventType, Object data) {
        switch (eventType) {
            case 0:
                if (target.isViewAttached()) {
                    if (enabled) {
                        target.loadCommentList();
                    } else {
                        target.commentView.showComments(false, false, null);
                    }
                }
                break;
            case 5:
                if (target.isViewAttached()) {
                    String json = (String) data;
                    // For event 5 the data must be a String, or the cast above throws.
                    // parseHotComments runs before either branch, so cachedTopComments is read
                    // only after it.
                    target.parseHotComments(enabled, json);
                    if (enabled) {
                        target.loadCommentList();
                    } else {
                        target.commentView.showComments(false, false, target.cachedTopComments);
                    }
                }
                break;
        }
    }
}
