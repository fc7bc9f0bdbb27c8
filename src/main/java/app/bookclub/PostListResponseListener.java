/*
 * Handles the reply to PostListPresenter.fetchPosts while the view is attached. Event 0 or any
 * failure reports an error for the order type. Event 5 flattens each post entry into list items,
 * shows them and advances the presenter's page counter.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import app.bookquery.CourtyardPostParser;

import app.community.model.BookclubItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener for loading a page of posts.
 */
class PostListResponseListener implements OnHttpsEventCacheListener {
    /**
     * Carried from fetchPosts so the reply lands in that order's list with its load-more flag.
     */
    final int orderType;
    final PostListPresenter presenter;
    final boolean loadMore;

    PostListResponseListener(PostListPresenter postListPresenter, int orderType, boolean loadMore) {
        this.presenter = postListPresenter;
        this.orderType = orderType;
        this.loadMore = loadMore;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object body){
        if (presenter.isViewAttached()) {
            switch (event) {
                case 0:
                    presenter.replyListView.onReplyError(orderType);
                    break;
                case 5: {
                    try {
                        JSONObject json = new JSONObject((String) body);
                        if (json.getInt("code") == 0) {
                            JSONObject bodyJson = json.getJSONObject("body");
                            JSONObject pageJson = bodyJson.getJSONObject("page");
                            // The last page is detected from the server's current_page, not from
                            // the local counter.
                            int currentPage = pageJson.optInt("current_page");
                            int pageCount = pageJson.optInt("page_count");
                            JSONArray dataJson = bodyJson.optJSONArray("data");
                            List<BookclubItem> postList = new ArrayList<>();
                            for (int i = 0; i < dataJson.length(); i++) {
                                // One entry can yield several items, so postList may be longer
                                // than data.
                                List<BookclubItem> items = CourtyardPostParser.parseEntries(dataJson.getJSONObject(i), true);
                                postList.addAll(items);
                            }
                            presenter.replyListView.showReplies(postList, orderType, loadMore);
                            // Example: current_page 4 with page_count 4 adds a null load-more call
                            // after the posts.
                            if(currentPage == pageCount){
                                presenter.replyListView.showReplies(null, orderType, true);
                            }
                            // Advanced only after the view received the page; an error before this
                            // leaves the same page to be requested again.
                            presenter.currentPage.set(presenter.currentPage.get() + 1);
                        } else {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        // Non-zero codes, cast or parse errors and a missing body, page or data
                        // object all report an error.
                        presenter.replyListView.onReplyError(orderType);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
}
