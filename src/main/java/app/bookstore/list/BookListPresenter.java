/*
 * Loads store channel lists into a coupon list view and caches the last list, so a repeat load can
 * show it at once. The three load methods differ only in track and showLoading; results return
 * through BookListCallback, whose runnables update loading, books and the view on handler.
 */
package app.bookstore.list;

import android.os.Handler;

import logging.ErrorLogger;
import app.bookdetail2.BaseBackFragment;
import app.bookstore.StoreApi;
import app.ui.callback.CouponListView;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;

import java.util.List;

public class BookListPresenter extends BasePresenter {
    /**
     * Built with the no-argument Handler, so posted runnables run on the looper of the thread that
     * created the presenter.
     */
    protected Handler handler = new Handler();
    protected boolean loading;
    protected List<BaseStoreItem> books;
    protected CouponListView bookListView;

    public BookListPresenter(BaseBackFragment fragment) {
        super(fragment);
        this.bookListView = (CouponListView) fragment;
    }

    public void attachView(CouponListView view) {
        this.view = (BaseBackFragment) view;
        this.bookListView = view;
    }

    public void loadBooks(String url) {
        loadBooksInternal(url, null, false);
    }

    public void loadBooksWithTrack(String url, String track) {
        loadBooksInternal(url, track, false);
    }

    public void loadBooksForce(String url, boolean showLoading) {
        loadBooksInternal(url, null, showLoading);
    }

    public void loadBooksInternal(String url, String track, boolean showLoading) {
        // When showLoading is false and a previous list exists, it is shown before the new fetch
        // finishes.
        if (!showLoading) {
            if (books != null) {
                bookListView.showCouponItems(books);
            }
        }
        StoreApi.fetchChannel(url, track, new BookListCallback(this), !showLoading);
    }

    public boolean isLoading() {
        return loading;
    }

    final String resolveErrorUrl(String url) {
        try {
            // Only the error code "100015" maps to a page URL; every other code gives null, as
            // does a null code, whose equals call throws and is logged.
            if (url.equals("100015")) {
                url = "http://abs.bookstore.example/zyhw/app/app.php?ca=User_Certification.WaitPage";
                return url;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    @Override
    public void detachView() {
        super.detachView();
        bookListView = null;
    }
}
