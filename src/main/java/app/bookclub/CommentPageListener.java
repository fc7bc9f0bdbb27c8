/*
 * Handles the response to one comment-list page request made by PostDetailPresenter.loadComments.
 * Status 0 shows a load error and status 5 carries the JSON string; other statuses are ignored. A
 * nonzero "code", a missing object or a parse failure falls into the catch, which logs and shows
 * the load error. A page is applied only when its "current_page" equals the presenter's
 * currentPage counter, which drops stale or duplicate responses. After a page is applied the
 * counter advances, so the next loadComments(true) asks for the following page.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentPageListener implements OnHttpsEventCacheListener {
    final PostDetailPresenter presenter;
    /**
     * True for a further page; false for the first page, which must be preceded by the post's
     * header items.
     */
    final boolean loadMore;

    CommentPageListener(PostDetailPresenter presenter, boolean loadMore) {
        this.presenter = presenter;
        this.loadMore = loadMore;
    }

    @Override
    public void onHttpEvent(boolean isCache, int status, Object object) {
        // Responses that arrive after the view has detached are ignored entirely.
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

                        JSONObject body = response.optJSONObject("body");
                        JSONObject page = body.optJSONObject("page");
                        int currentPage = page.optInt("current_page");
                        int pageCount = page.optInt("page_count");
                        // Example: the counter is at 2 and a late response for page 1 arrives, so
                        // it is skipped and the counter stays at 2.
                        if (currentPage == this.presenter.currentPage.get()) {
                            List items = new ArrayList();
                            JSONArray data = body.optJSONArray("data");

                            for (int index = 0; index < data.length(); ++index) {
                                JSONObject json = data.getJSONObject(index);
                                items.addAll(this.presenter.parsePostItems(json));
                            }

                            if (!this.loadMore) {
                                // For a first page, the post header rows built by PostInfoListener
                                // are put in front, so the view gets the header and the comments
                                // as one list.
                                items.addAll(0, this.presenter.items);
                            }

                            this.presenter.postView.showComments(items, this.loadMore);
                            // On the last page, for example current_page 3 of page_count 3, a
                            // second showComments call follows with null items and loadMore true.
                            if (currentPage == pageCount) {
                                this.presenter.postView.showComments(null, true);
                            }

                            // The counter is incremented only after a page has been applied, so a
                            // skipped response leaves the next request on the same page.
                            this.presenter.currentPage.set(this.presenter.currentPage.get() + 1);
                            this.presenter.postView.onCommentsLoaded();
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                        this.presenter.postView.showLoadError();
                    }
            }
        }

    }
}
