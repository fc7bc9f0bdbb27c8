/*
 * Requests pages of a user's books from the book-club service and hands each reply to
 * BookListResponseListener. That listener reads and advances this presenter's page counter and
 * pushes the results to the BookInfoView.
 */
package app.bookclub;

import android.net.Uri;

import com.torbedor.iReader.tools.RequestUtil;

import app.postview.BookInfoView;

import app.bookdetail2.BaseBackFragment;

import app.bookstore.list.BasePresenter;

import java.util.concurrent.atomic.AtomicInteger;

public class BookListPresenter extends BasePresenter {
    /**
     * Starts at 1, and nothing shown sets it back; only the response listener moves it forward.
     */
    AtomicInteger currentPage = new AtomicInteger(1);

    BookInfoView bookInfoView;

    private String userName;

    public BookListPresenter(BaseBackFragment view, String userName) {
        super(view);
        // The fragment must also implement BookInfoView, or this cast throws ClassCastException.
        this.bookInfoView = (BookInfoView) view;
        this.userName = userName;
    }

    /**
     * Each request asks for 20 books at currentPage. The counter advances only in
     * BookListResponseListener, and userName is appended URL-encoded.
     */
    public void loadBooks(){
        RequestUtil.onGetData(false, false,
                "https://service.bookclub.example/bookclub/read/books/list?current_page=" + currentPage.get() + "&page_size=20&user_name="
                + Uri.encode(userName), new BookListResponseListener(this));
    }
}
