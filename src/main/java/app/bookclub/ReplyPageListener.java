/*
 * Carries the ids and list position of one reply-page request from loadReplies to its response.
 * Status 0 reports a failed load for replyIndex. Status 5 hands the JSON string to parseReplyPage,
 * and any exception thrown there, such as from a malformed body, is logged and reported as a
 * failed load for the same index.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

class ReplyPageListener implements OnHttpsEventCacheListener {
    final PostDetailPresenter presenter;
    final int replyIndex;
    /**
     * postId and commentId are passed back to parseReplyPage, where commentId becomes the
     * load-more row's lastCommentId.
     */
    final long postId;
    final long commentId;

    ReplyPageListener(PostDetailPresenter presenter, int replyIndex, long postId, long commentId) {
        this.presenter = presenter;
        this.replyIndex = replyIndex;
        this.postId = postId;
        this.commentId = commentId;
    }

    @Override
    public void onHttpEvent(boolean isCache, int status, Object object) {
        if (this.presenter.isViewAttached()) {
            switch (status) {
                case 0:
                    if (this.presenter.isViewAttached()) {
                        this.presenter.postView.showReplyLoadFailed(this.replyIndex);
                    }
                    break;
                case 5:
                    try {
                        if (this.presenter.isViewAttached()) {
                            String json = (String) object;
                            this.presenter.parseReplyPage(this.postId, this.commentId, this.replyIndex, json);
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                        this.presenter.postView.showReplyLoadFailed(this.replyIndex);
                    }
            }
        }

    }
}
