/*
 * Handles the post info response requested by loadPost. On a valid body it replaces the
 * presenter's items with the parsed post entries and appends a TopicItem carrying the reply count
 * when there are replies. It then shows the like state and starts the first comment page. Status
 * 0, a nonzero "code" or a missing body or data object leads to a logged error and the load-error
 * view, and in that case no comment request is made.
 */
package app.bookclub;

import app.bookquery.CourtyardPostParser;
import app.community.model.TopicItem;
import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import org.json.JSONObject;

class PostInfoListener implements OnHttpsEventCacheListener {
    final PostDetailPresenter presenter;

    PostInfoListener(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpEvent(boolean isCache, int status, Object object) {
        if (this.presenter.isViewAttached()) {
            switch (status) {
                case 0:
                    this.presenter.postView.showLoadError();
                    break;
                case 5:
                    String jsonStr = (String) object;

                    try {
                        JSONObject response = new JSONObject(jsonStr);
                        if (response.optInt("code") != 0) {
                            throw new Exception();
                        }

                        JSONObject data = response.optJSONObject("body").optJSONObject("data");
                        this.presenter.items = CourtyardPostParser.parseEntries(data, false);
                        int likeCount = data.optInt("like_count", 0);
                        int replyCount = data.optInt("reply_count", 0);
                        // For example, reply_count 12 adds one TopicItem with pageIndex 12, while
                        // a count of 0 adds nothing.
                        if (replyCount != 0) {
                            TopicItem flag = new TopicItem();
                            flag.pageIndex = replyCount;
                            this.presenter.items.add(flag);
                        }

                        // like_flag 1 means liked; any other or missing value counts as not liked.
                        this.presenter.postView.showLikeState(likeCount, data.optInt("like_flag", 0) == 1);
                        // Runs last so that CommentPageListener finds items already set when it
                        // prepends them to page 1.
                        this.presenter.loadComments(false);
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                        this.presenter.postView.showLoadError();
                    }
            }
        }

    }
}
