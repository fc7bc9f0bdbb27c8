/*
 * Builds a user's profile page. loadUserInfo shows an empty state and requests the profile;
 * UserInfoResponseListener passes a successful body to parseUserInfo, which turns it into ordered
 * rows for the CommentListView. The other methods send updates for show status, recommended books
 * and post likes, each with its own listener and no view refresh.
 */
package app.bookclub;

import android.net.Uri;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.RequestUtil;

import app.postview.CommentListView;

import app.bookdetail2.BaseBackFragment;

import app.bookquery.CourtyardPostParser;

import app.community.model.BookItem2;
import app.community.model.BookclubItem;
import app.community.model.ItemFlags;
import app.community.model.PagedBookListItem;
import app.community.model.TitleItem;
import app.community.model.UserInfoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfilePresenter extends app.bookstore.list.BasePresenter {

    private String userId;
    private AtomicInteger currentPage = new AtomicInteger(1);

    private CommentListView commentListView;

    public UserProfilePresenter(String userId, CommentListView view) {
        super();
        this.view = (BaseBackFragment) view;
        this.commentListView = view;
        this.userId = userId;
    }

    /**
     * Takes effect on the next loadUserInfo call; nothing is reloaded here.
     */
    public void setUserId(String userId){
        this.userId = userId;
    }

    public void loadUserInfo(){
        commentListView.showEmpty();
        RequestUtil.onGetData(false, false, "https://service.bookclub.example/bookclub/user/info?viewed_user=" + Uri.encode(userId),
                new UserInfoResponseListener(this));
    }

    /**
     * Rows are appended in a fixed order: user info, read-books flags, up to three read books, an
     * optional more-books title, recommend flags, up to three recommended books, an optional posts
     * flag, the parsed posts and an optional more-posts title.
     */
    void parseUserInfo(JSONObject json) throws Exception {
        String userNickName = json.optString("user");
        boolean isSelf = false;
        // 1 marks the signed-in user's own profile, 16 another user's
        int uTag = 0;
        // The nickname strings are compared, so a null account name counts the profile as another
        // user's.
        if(userNickName.equals(Account.getInstance().getUserName())){
            isSelf = true;
            uTag = 1;
        } else {
            isSelf = false;
            uTag = 16;
        }
        boolean showStatus = false;
        if(json.optInt("show_flag") == 1) showStatus = true;
        List<BookclubItem> list = new ArrayList<>();
        UserInfoItem userInfoItem = UserInfoItem.fromJson(json);
        list.add(userInfoItem);
        ItemFlags flags = new ItemFlags();
        flags.state = uTag;
        // A section bit sits on top of the owner tag: 0x100 with the read books, 0x1000 with the
        // recommended books, 0x10000 with the posts. An own read-books row gets 0x101, another
        // user's gets 0x110.
        flags.state |= 0x100;
        flags.checked = showStatus;
        list.add(flags);
        PagedBookListItem item = new PagedBookListItem();
        // pageNo reuses the same tag-plus-section value rather than a page number.
        item.pageNo = uTag;
        item.pageNo |= 0x100;
        JSONArray array = json.optJSONArray("read_book_list");
        // At most three books are taken; a missing read_book_list makes optJSONArray return null,
        // and the loop throws, ending the parse.
        for(int i = 0 ; i < 3 && i < array.length() ; i ++){
            BookItem2 bookItem = BookItem2.fromJson(array.optJSONObject(i));
            item.books.add(bookItem);
        }
        // Follows show_flag alone, even when three or fewer books exist.
        item.hasMore = showStatus;
        list.add(item);
        // The title is added only when the server reports more books and show_flag is 1.
        if(json.optBoolean("is_more_book") && showStatus){
            TitleItem titleItem = new TitleItem();
            titleItem.titleType |= 0x100;
            titleItem.titleText = userNickName;
            list.add(titleItem);
        }
        ItemFlags recommendflags = new ItemFlags();
        recommendflags.state = uTag;
        recommendflags.state |= 0x1000;
        list.add(recommendflags);
        JSONArray recommendBooks = json.optJSONArray("recommend_book_list");
        PagedBookListItem recommendItem = new PagedBookListItem();
        // Only the viewer's own recommended row gets item type 14.
        if(isSelf) recommendItem.itemType = 14;
        recommendItem.pageNo = uTag;
        recommendItem.pageNo |= 0x1000;
        for(int i = 0 ; i < 3 && i < recommendBooks.length() ; i ++){
            BookItem2 bookItem = BookItem2.fromJson(recommendBooks.optJSONObject(i));
            recommendItem.books.add(bookItem);
        }
        list.add(recommendItem);
        JSONArray posts = json.optJSONArray("post_list");
        // The posts flag row is added only when at least one post exists.
        if(posts.length() != 0) {
            ItemFlags postFlag = new ItemFlags();
            postFlag.state = uTag;
            postFlag.state |= 0x10000;
            list.add(postFlag);
        }
        for (int i = 0 ; i < posts.length() ; i ++) {
            JSONObject post = posts.getJSONObject(i);
            List<BookclubItem> items = CourtyardPostParser.parseEntries(post, true);
            list.addAll(items);
        }
        if(json.optBoolean("is_more_post")) {
            TitleItem titleItem = new TitleItem();
            titleItem.titleType |= 0x1000;
            titleItem.titleText = userNickName;
            list.add(titleItem);
        }
        // Every successful parse makes this pair of calls: the full list, then null with true.
        commentListView.showCommentPage(list, false);
        commentListView.showCommentPage(null, true);
    }

    /**
     * Sends show_flag 1 or 0 without changing the shown list.
     */
    public void updateShowStatus(boolean show){
        StringBuilder urlBuffer = new StringBuilder("https://service.bookclub.example/bookclub/show_status/update");
        urlBuffer.append("?");
        urlBuffer.append("show_flag=");
        if(show){
            urlBuffer.append(1);
        } else {
            urlBuffer.append(0);
        }
        RequestUtil.onGetData(false, false, urlBuffer.toString(), new IdleCacheListener(this));
    }

    /**
     * Example: ids 3, 5 and 8 give book_ids=3,5,8; an empty list sends book_ids= with no ids.
     */
    public void updateRecommendBooks(List<BookItem2> books) {
        StringBuilder urlBuffer = new StringBuilder("https://service.bookclub.example/bookclub/recommend_book/publish");
        urlBuffer.append("?");
        urlBuffer.append("book_ids=");
        StringBuilder bookIds = new StringBuilder();
        for(int i = 0 ; i < books.size() ; i ++){
            if(i != books.size() - 1){
                bookIds.append(books.get(i).bookId).append(",");
            } else {
                bookIds.append(books.get(i).bookId);
            }
        }
        urlBuffer.append(bookIds.toString());
        RequestUtil.onGetData(false, false, urlBuffer.toString(), new IdleCacheListenerTwo(this));
    }

    /**
     * Same URL as PostListPresenter.likePost, but no analytics event is sent.
     */
    public void likePost(long id, boolean like) {
        StringBuilder urlBuffer = new StringBuilder("https://service.bookclub.example/bookclub/post/like/update");
        urlBuffer.append("?post_id=");
        urlBuffer.append(id);
        if(like){
            urlBuffer.append("&like_flag=1");
        } else {
            urlBuffer.append("&like_flag=0");
        }
        RequestUtil.onGetData(false, false, urlBuffer.toString(), new LogCacheListener(this));
    }
}
