/*
 * Handles the Retrofit response for a book's volume list for BookDetailPresenter. Any outcome
 * reaches showVolumes while the view is attached: the body of an OK result, or null for a non-OK
 * result, a missing body or a failed call, so the view must accept null.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.BookKrVolumesBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

class KrVolumesCallback implements retrofit2.Callback<Result<BookKrVolumesBean>> {
    final BookDetailPresenter presenter;

    KrVolumesCallback(BookDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(retrofit2.Call<Result<BookKrVolumesBean>> call, retrofit2.Response<Result<BookKrVolumesBean>> response) {
        // A detached presenter or a missing detail view ends the callback without any view call.
        if (!presenter.isViewAttached() || presenter.detailView == null) {
            return;
        }
        if (response != null) {
            Result result = response.body();
            if (result == null || !result.isOk()) {
                presenter.detailView.showVolumes((BookKrVolumesBean) null);
                return;
            } else {
                presenter.detailView.showVolumes((BookKrVolumesBean) result.body);
                return;
            }
        }
        // A null response is treated the same as a failed result.
        presenter.detailView.showVolumes((BookKrVolumesBean) null);
    }

    @Override
    public void onFailure(retrofit2.Call<Result<BookKrVolumesBean>> call, Throwable t) {
        if (!presenter.isViewAttached() || presenter.detailView == null) {
            return;
        }
        presenter.detailView.showVolumes((BookKrVolumesBean) null);
    }
}
