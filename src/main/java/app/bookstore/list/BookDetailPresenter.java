/*
 * Loads one book's detail page and handles the actions on it. loadBookDetail fires the detail
 * request plus either a boxed-set or a related-books request, each with its own callback. Most
 * actions (catalog window, read, add, download, comments) return early until bookDetail is set,
 * and they use bookId and source to build downloads and analytics events. Three window ids are
 * shared with the comment listeners and onKeyDown, so back presses close those windows in a fixed
 * order.
 */
package app.bookstore.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.nativeBookStore.BookDownloader;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.CommentBean;
import com.torbedor.iReader.nativeBookStore.ui.window.BookDetailChapterWindow;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.ui.window.WindowControl;

import app.bookdetail2.BaseBackFragment;
import app.net.api.BookApi;
import app.ui.callback.BookDetailView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookDetailPresenter extends BasePresenter {

    /**
     * Used only by the detail request in loadBookDetail, together with START_PAGE and
     * START_OFFSET.
     */
    private static final int PAGE_SIZE = 5;
    private static final int START_PAGE = 1;
    private static final int START_OFFSET = 0;

    BookDetailView detailView;
    private BookApi api;

    BookDetailBean bookDetail;
    /**
     * Next catalog page to request; loadCatalogPage does not advance it itself.
     */
    int chapterPage = START_PAGE;
    /**
     * Guards loadCatalogPage; it is set by compareAndSet and never cleared in this class.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    List<BookDetailBean> bookDetailList = new ArrayList<>();

    private String bookId;
    private String source;

    /**
     * The view must be a BaseBackFragment, or the cast throws ClassCastException. A null view
     * makes the base constructor throw NullPointerException.
     */
    public BookDetailPresenter(BookDetailView view, String bookId) {
        super((BaseBackFragment) view);
        detailView = view;
        this.bookId = bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void loadBookDetail() {
        // Resets the view to its empty state before any request is sent.
        detailView.showEmpty();
        if (api == null) api = new BookApi();
        api.fetchBookDetail(bookId, START_OFFSET, PAGE_SIZE, START_PAGE, source).enqueue(new BookDetailCallback(this));
        // The language tag picks the second request: a "ko-" prefix, e.g. "ko-KR", loads boxed-set
        // volumes, and anything else loads related books.
        if (LanguageUtil.detectLanguage().startsWith("ko-")) {
            loadKoreanDetail();
        } else {
            loadDetailExtra();
        }
    }

    private void loadDetailExtra() {
        if (api == null) api = new BookApi();
        // Requests 12 related books.
        api.fetchRelatedBooks(bookId, 12).enqueue(new BookListResultCallback(this));
    }

    private void loadKoreanDetail() {
        if (api == null) api = new BookApi();
        api.fetchBoxedSetBooks(bookId, START_PAGE, 1, 3).enqueue(new KrVolumesCallback(this));
    }

    public void loadCatalogPage() {
        // Lets only one catalog request start; later calls return until the flag is cleared
        // elsewhere.
        if (loading.compareAndSet(false, true)) {
            if (api == null) api = new BookApi();
            // Chapters are requested 20 per page.
            api.fetchChapters(bookId, chapterPage, 20).enqueue(new ChapterListCallback(this));
        }
    }

    public void showChapterWindow() {
        // Needs both an attached fragment and a loaded detail.
        if (getView() == null || getActivity() == null || bookDetail == null) {
            return;
        }
        if (getView().windowControl == null) {
            getView().windowControl = new WindowControl(getActivity());
        }
        FragmentActivityBase activity = (FragmentActivityBase) getActivity();
        // The activity must be a FragmentActivityBase; its gestures are turned off before the
        // window opens.
        activity.setGuestureEnable(false);
        BookDetailChapterWindow chapterWindow = new BookDetailChapterWindow(activity, getView().handler, bookId, bookDetail.mType, bookDetail.mFullName, bookDetail.mFeeUnit, getView());
        // If the catalog is already showing, the call ends here without showing the window again
        // or logging events.
        if (getView().windowControl.isShowing(900000011)) {
            return;
        }
        getView().windowControl.show(900000011, chapterWindow);
        // The key joins a type letter to the book id, e.g. type 1 with id 42 gives
        // "bookdetail_catalog_c_42"; any other type keeps the bare prefix.
        String eventKey = "bookdetail_catalog_";
        if (bookDetail.mType == 2) {
            eventKey = "bookdetail_catalog_m_" + bookDetail.mId;
        } else if (bookDetail.mType == 1) {
            eventKey = "bookdetail_catalog_c_" + bookDetail.mId;
        } else if (bookDetail.mType == 0) {
            eventKey = "bookdetail_catalog_w_" + bookDetail.mId;
        }

        chapterWindow.setListenerWindow(new BookDetailPageListener(this));
        BEvent.gaEvent("NativeStoreActivity", "bookdetail_catalog", eventKey, null);
        BEvent.umEvent("book_detail_operation", UmengParams.buildParams("operation", "click_contents"));
    }

    public void handleBuyStateChanged(boolean isBought) {
        // Returns unless the purchase state calls for a reload: type 1 reloads only when not
        // bought, type 0 only when bought, and any other type reloads either way.
        if (bookDetail == null || (bookDetail.mType == 1 && isBought) || (bookDetail.mType == 0 && !isBought)) {
            return;
        }
        // Switches to the related book's id, or to an empty id when there is no related book, and
        // reloads the whole page for it.
        bookId = bookDetail.mRelBook == null ? "" : bookDetail.mRelBook.id;
        loadBookDetail();
    }

    public void readNow() {
        if (bookDetail == null || getView() == null) {
            return;
        }

        // The tracking source gets the "_cp:detail" suffix, e.g. "home" becomes "home_cp:detail";
        // an empty source passes null.
        BookDownloader.getInstance().downloadBookWithTrack(bookId, bookDetail.mFullName, bookDetail.mType, 0, TextUtils.isEmpty(source) ? null : source + "_cp:detail");

        BEvent.gaEvent("NativeStoreActivity", "bookdetail_readnow", "bid_" + bookId, null);
    }

    public boolean isInShelf() {
        // Reads bookDetail without a null check, so the detail must be loaded first.
        return BookDownloader.getInstance().toggleDownloadPause(bookDetail.mFullName, bookDetail.mType);
    }

    public void addToShelf() {
        if (bookDetail == null || getView() == null) {
            return;
        }
        BookDownloader.getInstance().tryDownloadBook(bookId, bookDetail.mFullName, bookDetail.mType, 0, TextUtils.isEmpty(source) ? null : source + "_cp:detail");
        BEvent.gaEvent("NativeStoreActivity", "bookdetail_addBookShelf", "bid_" + bookId, null);
    }

    public void downloadBook() {
        if (bookDetail == null || getView() == null) {
            return;
        }
        // The path is the store download dir plus the full name, with ".ebk3" for type 0 and
        // ".epub" for any other type.
        String savePath = PATH.getStoreDownloadDir() + bookDetail.mFullName + (bookDetail.mType == 0 ? ".ebk3" : ".epub");
        // Fee unit 10 selects mode 3 and the full-load event; any other unit selects mode 2 and
        // the batch-order event.
        int aggregated = bookDetail.mFeeUnit == 10 ? 3 : 2;
        BookDownloader.getInstance().openBookWithTrack(getActivity(), bookDetail.mFeeUnit, bookId, savePath, aggregated, null, bookDetail.mType, TextUtils.isEmpty(source) ? null : source + "_cp:detail");
        if (aggregated == 3) {
            BEvent.gaEvent("NativeStoreActivity", "bookdetail_fullload", "bid_" + bookId, null);
        } else {
            BEvent.gaEvent("NativeStoreActivity", "bookdetail_batchorder", "bid_" + bookId, null);
        }
    }

    public void showAllComments() {
        if (bookDetail == null) {
            return;
        }
        // Opens the comment list only when the detail came with at least one comment; otherwise it
        // hides the content.
        if (bookDetail.commentDataBean != null && bookDetail.commentDataBean.data != null && bookDetail.commentDataBean.data.size() > 0) {
            Bundle commentBundle = new Bundle();
            commentBundle.putString("topicId", bookId);
            // The comment fragment takes the book id as "topicId"; showComment also adds the
            // chosen comment as "commentBean".
            BookStoreFragmentManager.getInstance().startFragment(2, commentBundle);
            BEvent.gaEvent("NativeStoreActivity", "bookdetail_all_comment", "bookdetail_all_comment_" + bookId, null);
        } else {
            detailView.hideContent();
        }
    }

    public void showComment(CommentBean comment) {
        Bundle commentBundle = new Bundle();
        commentBundle.putString("topicId", bookId);
        commentBundle.putSerializable("commentBean", comment);
        BookStoreFragmentManager.getInstance().startFragment(2, commentBundle);
    }

    public void showBookDetail() {
        if (bookDetail != null)
            detailView.updateBookDetail(bookDetail);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes one window per press. The order is the window closed by the comment
        // listener's cancel, then the one closed by the reply listener's cancel, then the catalog
        // window. It returns true only when a window was closed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getView() != null && getView().windowControl != null) {
            if (getView().windowControl.isShowing(900000012)) {
                getView().windowControl.dissmiss(900000012);
            } else if (getView().windowControl.isShowing(900000014)) {
                getView().windowControl.dissmiss(900000014);
            } else if (getView().windowControl.isShowing(900000011)) {
                getView().windowControl.dissmiss(900000011);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    public void clearData() {
        // With bookDetail null, the guarded actions return early until new data arrives.
        bookDetail = null;
        bookDetailList.clear();
    }

    @Override
    public void detachView() {
        super.detachView();
        // loadBookDetail, showAllComments and showBookDetail use detailView without a null check,
        // so call them only while attached.
        detailView = null;
    }
}
