/*
 * Receives refresh coupon responses. With a view attached it passes them to handleResponse as
 * direction -1, then clears refreshing so refresh can run again. A failure shows the loading state
 * unless the call was cancelled.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.CouponPageBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CouponRefreshCallback implements Callback<Result<CouponPageBean>> {

    final CouponListPresenter presenter;

    CouponRefreshCallback(CouponListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<Result<CouponPageBean>> call, Response<Result<CouponPageBean>> response) {
        if (presenter.view != null) {
            presenter.handleResponse(-1, response);
        }
        presenter.refreshing.set(false);
    }

    @Override
    public void onFailure(Call<Result<CouponPageBean>> call, Throwable t) {
        if (call.isCanceled()) {
            // A cancelled call returns before the flag reset, so refreshing stays true; this is
            // the path taken after detachView cancels the call.
            return;
        }
        if (presenter.view != null) {
            presenter.view.setCouponLoading(presenter.refreshPage == 1);
        }
        presenter.refreshing.set(false);
    }
}
