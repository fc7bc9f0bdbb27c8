/*
 * Drives the post detail screen by fetching the post, then its comments page by page, then the
 * replies of each comment, and by issuing publish, delete, report and like requests. Each request
 * gives RequestUtil a listener that holds this presenter. Those listeners check isViewAttached,
 * parse the JSON and call back into postView or into parsePostItems and parseReplyPage here. The
 * state shared with the listeners is currentPage, the header list items set by PostInfoListener,
 * and postView. loadPost starts the chain: its listener fills items and then calls
 * loadComments(false), whose first page prepends them.
 */
package app.bookclub;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookclub.view.CourtyPublishReplyWindow;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.ui.window.WindowControl;

import app.bookdetail2.BaseBackFragment;
import app.bookstore.list.BasePresenter;
import app.community.model.BookItem2;
import app.community.model.BookListItem;
import app.community.model.BookclubItem;
import app.community.model.CommentItem;
import app.community.model.FooterItem;
import app.community.model.LoadMoreItem;
import app.community.model.ReplyItem;
import app.postview.PostView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostDetailPresenter extends BasePresenter {
    private String postId;
    /**
     * Next comment page to request, starting at 1. CommentPageListener compares each response's
     * page with it and increments it after applying a page.
     */
    AtomicInteger currentPage;
    /**
     * Post header rows built by PostInfoListener; null until the post info has arrived.
     */
    List<BookclubItem> items = null;

    /**
     * Same object as view, kept under the PostView type for the listeners' callbacks.
     */
    PostView postView;

    public PostDetailPresenter(String postId, PostView view) {
        this.currentPage = new AtomicInteger(1);
        // view is the BasePresenter field, so the PostView passed in must also be a
        // BaseBackFragment or this cast throws ClassCastException.
        this.view = (BaseBackFragment) view;
        this.postView = view;
        this.postId = postId;
    }

    /**
     * Shows the loading state and requests the post info; on success PostInfoListener goes on to
     * the first comment page.
     */
    public void loadPost() {
        this.postView.showLoading();
        RequestUtil.onGetData(false, false
                , "https://api.community.example/bookclub/post/info?post_id=" + this.postId
                , new PostInfoListener(this));
    }

    /**
     * A fresh load resets the counter to 1, while a load-more reuses the value the previous page's
     * listener already advanced. Example: after page 1 is shown the counter is 2, so
     * loadComments(true) requests current_page 2 with a page size of 20.
     */
    public void loadComments(boolean loadMore) {
        if (!loadMore) {
            this.currentPage.set(1);
        }

        RequestUtil.onGetData(false, false
                , "https://api.community.example/bookclub/comment/list?post_id=" + this.postId + "&current_page=" + this.currentPage.get() + "&page_size=20"
                , new CommentPageListener(this, loadMore));
    }

    /**
     * Turns one comment JSON object into view rows: the comment itself, rows of attached books,
     * its inline replies, an optional load-more row and a footer. "book_info" and "reply_list"
     * must be present, because optJSONArray returns null for missing keys and length() would then
     * throw. CommentPageListener catches that as a load error.
     */
    List<BookclubItem> parsePostItems(JSONObject id) throws Exception {
        ArrayList items = new ArrayList();
        CommentItem comment = CommentItem.fromJson(id);
        items.add(comment);
        BookListItem books = new BookListItem();
        books.itemType = 9;
        JSONArray bookInfo = id.optJSONArray("book_info");

        for (int replyArray = 0; replyArray < bookInfo.length(); ++replyArray) {
            BookItem2 bookList = BookItem2.fromJson(bookInfo.optJSONObject(replyArray));
            books.books.add(bookList);
        }

        if (!books.books.isEmpty()) {
            // Split the books into rows of at most three
            BookListItem replyItem;
            // Example with 7 books: the loop moves 3 into a new type-9 row (7 to 4), then 3 more
            // (4 to 1), and stops. The original row with the remaining book is added last, giving
            // rows of 3, 3 and 1.
            while (books.books.size() > 3) {
                replyItem = new BookListItem();
                replyItem.itemType = 9;

                for (int loadMore = 0; loadMore < 3; ++loadMore) {
                    replyItem.books.add(books.books.pop());
                }

                items.add(replyItem);
            }

            items.add(books);
        }

        JSONArray replyList = id.optJSONArray("reply_list");

        for (int index = 0; index < replyList.length(); ++index) {
            ReplyItem reply;
            items.add(reply = ReplyItem.fromJson(replyList.getJSONObject(index)));
            long replyCommentId = reply.commentId;
        }

        // Comments with more than two replies get a load-more row. For example, reply_count 5 adds
        // one carrying post_id, comment_id and a total of 5, while a count of 2 adds none.
        int replyCount = id.optInt("reply_count");
        if (replyCount > 2) {
            LoadMoreItem loadMoreItem = new LoadMoreItem();
            loadMoreItem.postId = id.optInt("post_id");
            loadMoreItem.lastCommentId = id.optLong("comment_id");
            loadMoreItem.totalCount = replyCount;
            items.add(loadMoreItem);
        }

        // The footer is added only when at least one inline reply was listed, so a comment with no
        // replies ends at its book rows.
        if (replyList.length() != 0) {
            items.add(new FooterItem());
        }

        return items;
    }

    /**
     * Requests one page of 10 replies for a comment. replyIndex is the list position that
     * ReplyPageListener later hands to parseReplyPage or showReplyLoadFailed.
     */
    public void loadReplies(long postId, long commentId, int page, int replyIndex) {
        RequestUtil.onGetData(false,
                "https://api.community.example/bookclub/reply/list?post_id=" + postId + "&comment_id=" + commentId + "&current_page=" + page + "&page_size=10"
                , new ReplyPageListener(this, replyIndex, postId, commentId));
    }

    /**
     * Builds reply rows and a load-more descriptor from a reply-page response and passes both to
     * showReplyPage. When "code" is nonzero, items and loadMore stay null and the view is still
     * called with the nulls. Example: current_page 2 of page_count 4 yields page 3 and cursor 4,
     * and hasMore is set to false in every case.
     */
    void parseReplyPage(long postId, long commentId, int replyIndex, String json) throws Exception {
        List items = null;
        LoadMoreItem loadMore = null;
        JSONObject root = new JSONObject(json);
        int pageCount;
        JSONObject body;
        if (root.optInt("code") == 0) {
            body = root.optJSONObject("body");
            JSONArray page = body.optJSONArray("data");
            items = new ArrayList();

            JSONObject entry;
            for (int index = 0; index < page.length(); ++index) {
                entry = page.getJSONObject(index);
                items.add(ReplyItem.fromJson(entry));
            }

            entry = body.optJSONObject("page");
            int current = entry.optInt("current_page");
            pageCount = entry.optInt("page_count");
            loadMore = new LoadMoreItem();
            loadMore.page = current + 1;
            loadMore.cursor = pageCount;
            loadMore.hasMore = false;
            loadMore.lastCommentId = commentId;
        }

        this.postView.showReplyPage(replyIndex, loadMore, items);
    }

    /**
     * Publishes a top-level comment; blank or whitespace-only content only shows the empty-content
     * toast. Book ids are joined with commas and no trailing comma, so ids 11, 12 and 13 give
     * "11,12,13" and an empty list gives "". The progress dialog shown before posting is hidden by
     * PublishCommentListener.
     */
    void sendComment(String content, List<BookItem2> books, int type) {
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
            BEvent.gaEvent("postdetail", "reply", "send", null);
            String bookIds = "";

            for (int postApi = 0; postApi < books.size(); ++postApi) {
                if (postApi != books.size() - 1) {
                    bookIds = bookIds + books.get(postApi).bookId + ",";
                } else {
                    bookIds = bookIds + books.get(postApi).bookId;
                }
            }

            StringBuilder url = new StringBuilder("https://api.community.example/bookclub/comment/publish");
            HashMap params = new HashMap();
            params.put("contents", content);
            params.put("post_id", String.valueOf(this.postId));
            params.put("book_ids", bookIds);
            APP.showProgressDialog(APP.getString(R.string.being_paged));
            RequestUtil.onPostData(url.toString(), params, new PublishCommentListener(this));
        } else {
            APP.showToast(R.string.book_comment_send_empty);
        }
    }

    /**
     * Publishes a reply. The analytics label is "firstreply" when commentNodeId equals the
     * signed-in user name and "secondreply" otherwise, so commentNodeId must be non-null because
     * equals is called on it. Empty content is rejected with a toast, as in sendComment.
     */
    public void sendReply(long commentId, long replyCommentId, String commentNodeId, String content) {
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
            if (commentNodeId.equals(Account.getInstance().getUserName())) {
                BEvent.gaEvent("postdetail", "firstreply", "send", null);
            } else {
                BEvent.gaEvent("postdetail", "secondreply", "send", null);
            }

            StringBuilder postApi = new StringBuilder("https://api.community.example/bookclub/reply/publish");
            HashMap params = new HashMap();
            params.put("contents", content);
            params.put("post_id", String.valueOf(this.postId));
            params.put("comment_id", String.valueOf(commentId));
            params.put("reply_comment_id", String.valueOf(replyCommentId));
            params.put("comment_user", String.valueOf(commentNodeId));
            APP.showProgressDialog(APP.getString(R.string.being_paged));
            RequestUtil.onPostData(postApi.toString(), params, new PublishReplyListener(this));
        } else {
            APP.showToast(R.string.book_comment_send_empty);
        }
    }

    /**
     * Opens the reply window under id 900000017, titled with nickName and with the book picker
     * hidden. Its send goes through ReplyWindowListener to sendReply with the same ids. If that id
     * is already showing, the new window is built but not shown, and getView() must be non-null.
     */
    public void showReplyWindow(long commentId, long replyCommentId, String commentNodeId, String nickName) {
        if (this.getView().windowControl == null) {
            this.getView().windowControl = new WindowControl(this.getActivity());
        }

        if (commentNodeId.equals(Account.getInstance().getUserName())) {
            BEvent.gaEvent("postdetail", "firstreply", "click", null);
        } else {
            BEvent.gaEvent("postdetail", "secondreply", "click", null);
        }

        CourtyPublishReplyWindow replyWindow = new CourtyPublishReplyWindow(this.getContext(), this.view);
        replyWindow.setReplyTitle(nickName);
        replyWindow.hideBooks();
        replyWindow.setSendCommentListener(new ReplyWindowListener(this, commentId, replyCommentId, commentNodeId));
        if (!this.getView().windowControl.isShowing(900000017)) {
            this.getView().windowControl.show(900000017, replyWindow);
        }

    }

    /**
     * Works like showReplyWindow but for a top-level comment: books stay available and sends go
     * through CommentWindowListener to sendComment.
     */
    public void showCommentWindow() {
        if (this.getView().windowControl == null) {
            this.getView().windowControl = new WindowControl(this.getActivity());
        }

        BEvent.gaEvent("postdetail", "reply", "click", null);
        CourtyPublishReplyWindow replyWindow = new CourtyPublishReplyWindow(this.getContext(), this.view);
        replyWindow.setSendCommentListener(new CommentWindowListener(this));
        if (!this.getView().windowControl.isShowing(900000017)) {
            this.getView().windowControl.show(900000017, replyWindow);
        }

    }

    /**
     * Opens a progress dialog and requests deletion of the whole post.
     */
    public void deletePost() {
        BEvent.gaEvent("postdetail", "firstreply", "delete", null);
        APP.showProgressDialog(APP.getString(R.string.being_paged));
        RequestUtil.onGetData(false
                , false, "https://api.community.example/bookclub/post/delete?post_id=" + this.postId
                , new CommentSendListener(this));
    }

    /**
     * Requests deletion of one comment; commentIndex is handed to the listener together with the
     * presenter.
     */
    public void deleteComment(long commentId, int commentIndex) {
        BEvent.gaEvent("postdetail", "secondreply", "send", null);
        APP.showProgressDialog(APP.getString(R.string.being_paged));
        RequestUtil.onGetData(false
                , false
                , "https://api.community.example/bookclub/comment/delete?post_id=" + this.postId + "&comment_id=" + commentId
                , new ReplySendListener(this, commentIndex));
    }

    /**
     * Requests deletion of one reply. DeleteCommentListener hides the progress dialog and, on
     * success, calls onCommentDeleted with replyIndex.
     */
    public void deleteReply(long commentId, long replyId, int replyIndex) {
        APP.showProgressDialog(APP.getString(R.string.being_paged));
        RequestUtil.onGetData(false
                , false
                , "https://api.community.example/bookclub/reply/delete?post_id=" + this.postId + "&comment_id=" + commentId + "&reply_id=" + replyId
                , new DeleteCommentListener(this, replyIndex));
    }

    /**
     * Reports the post with a numeric reason code. ReportListener hides the dialog and shows a
     * toast for the outcome.
     */
    public void reportPost(int reason) {
        APP.showProgressDialog(APP.getString(R.string.being_paged));

        RequestUtil.onGetData(false
                , false
                , "https://api.community.example/bookclub/post/report?post_id=" + this.postId + "&reason=" + reason
                , new ReportListener(this));
    }

    /**
     * Builds the like-update URL from the given post id, which can differ from this presenter's
     * postId, with like_flag 1 to like or 0 to unlike. The response is only logged, and an
     * analytics event is sent only for a like.
     */
    public void likePost(String courtyDatil, boolean like) {
        StringBuilder url = new StringBuilder("https://api.community.example/bookclub/post/like/update");
        url.append("?post_id=");
        url.append(courtyDatil);
        if (like) {
            url.append("&like_flag=1");
        } else {
            url.append("&like_flag=0");
        }

        RequestUtil.onGetData(false
                , false
                , url.toString()
                , new LikeLogListener(this));
        if (like) {
            BEvent.umEvent("community_operation", UmengParams.buildParams("operation", "click_like", "community_id", String.valueOf(courtyDatil)));
        }
    }

    /**
     * Likes or unlikes one comment of this post. replyId is sent as comment_id, and
     * NoopPostListener ignores the response.
     */
    public void likeComment(long replyId, boolean like) {
        BEvent.gaEvent("postdetail", "reply", "like", null);
        StringBuilder url = new StringBuilder("https://api.community.example/bookclub/comment/like/update");
        url.append("?post_id=");
        url.append(this.postId);
        url.append("&comment_id=");
        url.append(replyId);
        if (like) {
            url.append("&like_flag=1");
        } else {
            url.append("&like_flag=0");
        }

        RequestUtil.onGetData(false
                , false, url.toString()
                , new NoopPostListener(this));
    }
}
