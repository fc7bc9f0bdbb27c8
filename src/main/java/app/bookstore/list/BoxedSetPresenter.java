/*
 * Loads the boxed-set books of one book page by page, tying the request to a fragment that is also
 * the ChapterListView. The loading flag and page counter are package-visible so
 * BoxedSetLoadListener can clear the flag and advance the page when a response arrives.
 */
package app.bookstore.list;

import app.bookdetail2.BaseBackFragment;
import app.ui.callback.ChapterListView;
import com.torbedor.iReader.tools.RequestUtil;

public class BoxedSetPresenter extends BasePresenter {
    ChapterListView chapterView;
    private String bookId;
    boolean loading = false;
    int page = 1;
    private int pageSize = 20;

    public BoxedSetPresenter(BaseBackFragment fragment, String bookId) {
        super(fragment);
        this.bookId = bookId;
        this.chapterView = (ChapterListView) fragment;
    }

    public void loadBoxedSetBooks() {
        // Drops the call while a request is in flight; BoxedSetLoadListener clears the flag.
        if (!this.loading) {
            this.loading = true;
            // Page 1 is requested first with 20 items per page; later calls use whatever page the
            // listener has advanced to.
            RequestUtil.onGetData(false, "https://api.store.example/store/book/boxedset_books?book_id=" + this.bookId + "&is_recommend=0&page=" + this.page + "&size=" + this.pageSize, new BoxedSetLoadListener(this));
        }
    }
}
