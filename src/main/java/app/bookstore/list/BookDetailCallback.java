/*
 * Retrofit callback for one book's detail: a good result is stored on the presenter and shown,
 * while any other outcome falls back to the plain content view.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivers one book detail response. Results are dropped once the activity is gone or detailView is
 * null.
 */
class BookDetailCallback implements Callback<Result<BookDetailBean>> {
    final BookDetailPresenter presenter;

    BookDetailCallback(BookDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<Result<BookDetailBean>> call,
                           Response<Result<BookDetailBean>> response) {
        if (presenter.getView() == null || presenter.getView().isActivityGone() || presenter.detailView == null) {
            return;
        }

        // A null response has no body to read, so the content view is shown without detail.
        if (response == null) {
            presenter.detailView.showContent();
            return;
        }

        Result<BookDetailBean> body = response.body();
        // isOk decides success; a body that fails it leaves the previous bookDetail in place.
        if (body != null && body.isOk()) {
            // Stored before display so the presenter holds the same detail the view shows.
            presenter.bookDetail = body.body;
            presenter.detailView.showBookDetail(presenter.bookDetail);
        } else {
            presenter.detailView.showContent();
        }
    }

    @Override
    public void onFailure(Call<Result<BookDetailBean>> call, Throwable t) {
        if (presenter.getView() == null || presenter.getView().isActivityGone() || presenter.detailView == null) {
            return;
        }

        // When the call was cancelled, the failure is dropped without showing an error.
        if (call.isCanceled()) {
            return;
        }
        // Any other failure reverts to the content view, the same as an unusable response.
        presenter.detailView.showContent();
    }
}
