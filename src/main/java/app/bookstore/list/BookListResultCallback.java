/*
 * Retrofit callback that stores a list of book details on the presenter and shows it.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivers a book list response. Results are dropped once the activity is gone or detailView is null.
 */
class BookListResultCallback implements Callback<Result<List<BookDetailBean>>> {
    final BookDetailPresenter presenter;

    BookListResultCallback(BookDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<Result<List<BookDetailBean>>> call,
                           Response<Result<List<BookDetailBean>>> response) {
        if (presenter.getView() == null || presenter.getView().isActivityGone() || presenter.detailView == null) {
            return;
        }
        // A null response changes nothing, not even the view.
        if (response == null) {
            return;
        }

        Result<List<BookDetailBean>> body = response.body();
        if (body != null) {
            // A null list in the body keeps the previous bookDetailList, which is still passed to
            // showBookList, so the view gets the older list.
            if (body.body != null) {
                presenter.bookDetailList = body.body;
            }
            presenter.detailView.showBookList(presenter.bookDetailList);
        }
    }

    @Override
    public void onFailure(Call<Result<List<BookDetailBean>>> call, Throwable t) {
    }
}
