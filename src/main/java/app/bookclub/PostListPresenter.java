/*
 * Drives the book-club post list: fetchPosts builds the paged list URL, and
 * PostListResponseListener fills the ReplyListView and advances the shared currentPage. Publishing
 * opens window 900000016, whose PublishWindowCallback calls publishPost; its
 * PublishResponseListener then posts ClosePublishWindowTask to reload the list and close the
 * window. The constructor fixes one of two modes: a post type for the general list, or a user name
 * for one user's posts.
 */
package app.bookclub;

import android.net.Uri;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookclub.view.CourtyPublishNewWindow;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.ui.window.WindowControl;

import app.postview.ReplyListView;

import app.bookdetail2.BaseBackFragment;

import app.bookstore.list.BasePresenter;

import app.community.model.BookItem2;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PostListPresenter extends BasePresenter {
    /**
     * Next page to request: set to 1 by a fresh fetch and incremented by PostListResponseListener
     * after each parsed page.
     */
    AtomicInteger currentPage = new AtomicInteger(1);

    ReplyListView replyListView;
    private int[] sizeBuffer = new int[2];
    private int postType;
    /**
     * A non-empty value selects the per-user query in fetchPosts; it stays null with the
     * message-type constructor.
     */
    private String userName;

    public PostListPresenter(ReplyListView view, int messageType) {
        super();
        this.view = (BaseBackFragment) view;
        this.replyListView = view;
        this.postType = messageType;
    }

    public PostListPresenter(ReplyListView view, String userName) {
        super();
        this.view = (BaseBackFragment) view;
        this.replyListView = view;
        this.userName = userName;
    }

    public void loadPosts(int orderType) {
        fetchPosts(orderType, false);
    }

    /**
     * With autoSlide false the view is cleared for orderType and paging restarts at 1; with
     * autoSlide true the current counter loads the next page.
     */
    public void fetchPosts(int orderType, boolean autoSlide) {
        if(!autoSlide) {
            replyListView.onReplyDeleted(orderType);
            currentPage.set(1);
        }
        StringBuilder sb = new StringBuilder("https://service.bookclub.example/bookclub/post/list");
        sb.append("?");
        sb.append("current_page=");
        sb.append(currentPage.get());
        sb.append("&");
        sb.append("page_size=");
        sb.append("10");
        sb.append("&");
        // Example: page 2, postType 1 and orderType 3 give
        // current_page=2&page_size=10&order_by=1&post_type=1.
        if(TextUtils.isEmpty(userName)){
            sb.append("order_by=");
            // Any non-zero orderType maps to order_by=1.
            if(orderType == 0){
                sb.append(0);
            } else {
                sb.append(1);
            }
            sb.append("&");
            sb.append("post_type=");
            sb.append(postType);
        } else {
            sb.append("&");
            sb.append("post_user=");
            sb.append(Uri.encode(userName));
        }
        // The listener keeps orderType and autoSlide so the reply reaches the matching order list
        // with the same load-more flag.
        RequestUtil.onGetData(false, false, sb.toString(), new PostListResponseListener(this, orderType, autoSlide));
    }

    public void likePost(long id, boolean like) {
        StringBuilder urlBuffer = new StringBuilder("https://service.bookclub.example/bookclub/post/like/update");
        urlBuffer.append("?post_id=");
        urlBuffer.append(id);
        if(like){
            urlBuffer.append("&like_flag=1");
        } else {
            urlBuffer.append("&like_flag=0");
        }
        // ResponseLogger only logs the reply; the view is not updated from it.
        RequestUtil.onGetData(false, false, urlBuffer.toString(), new ResponseLogger(this));
        if(like) {
            BEvent.umEvent("community_operation", UmengParams.buildParams("operation", "click_like", "community_id", String.valueOf(id)));
        }
    }

    public void openPublishWindow(){
        showPublishWindow((List) null);
    }

    public void showPublishWindow(List<BookItem2> books) {
        // Creates the fragment's shared WindowControl lazily; ClosePublishWindowTask and
        // PublishWindowCallback use the same field.
        if(getView().windowControl==null){
            getView().windowControl = new WindowControl(getActivity());
        }
        // Types 2 and 3 log the same discuss event; 0 and other values log the generic publish
        // event.
        switch (postType){
            case 1:
                BEvent.gaEvent("publish_page", "findbook", null, null);
                break;
            case 2:
                BEvent.gaEvent("publish_page", "discuss", null, null);
                break;
            case 3:
                BEvent.gaEvent("publish_page", "discuss", null, null);
                break;
            default:
                BEvent.gaEvent("bookgroup", "publish", null, null);
                break;
        }
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "discover_community_write_page"));
        CourtyPublishNewWindow publish = new CourtyPublishNewWindow(getContext(), view);
        publish.setSendCommentListener(new PublishWindowCallback(this));
        if(books != null) publish.setSelectedBooks(books);
        // If window 900000016 is already showing, it stays, and the window built above, with its
        // books, is discarded.
        if (!getView().windowControl.isShowing(900000016)) {
            getView().windowControl.show(900000016, publish);
            BEvent.umOnPageStart("discover_community_write_page");
        }
    }

    public void publishPost(String content, List<BookItem2> books, int type) {
        // Type 0 means no type was chosen; content needs at least 5 characters after trimming, so
        // "  abcd " is rejected.
        if (type == 0) {
            APP.showToast(R.string.courtyard_select_type);
        } else if (TextUtils.isEmpty(content) || content.trim().length() < 5) {
            APP.showToast(R.string.courtyard_write_tip);
        } else {
            // Ids 7 and 9 give "7,9"; an empty list gives an empty string, and a null list throws
            // NullPointerException.
            String bookIds = "";
            for(int i = 0 ; i < books.size() ; i ++){
                if(i != books.size() - 1){
                    bookIds = bookIds + books.get(i).bookId + ",";
                } else {
                    bookIds = bookIds + books.get(i).bookId;
                }
            }
            StringBuilder urlBuffer = new StringBuilder("https://service.bookclub.example/bookclub/post/publish");
            HashMap<String, String> postParams = new HashMap<>();
            postParams.put("contents", content);
            postParams.put("post_type", String.valueOf(type));
            postParams.put("book_ids", bookIds);
            // PublishResponseListener hides this dialog on event 0 or 5, but only while the view
            // is attached.
            APP.showProgressDialog(APP.getString(R.string.being_paged));
            RequestUtil.onPostData(urlBuffer.toString(), postParams, new PublishResponseListener(this));
        }

    }

}
