/*
 * Receives load-more coupon responses. With a view attached it passes them to handleResponse as
 * direction 0, then clears loadingMore so loadMore can run again. A failure shows the empty state
 * unless the call was cancelled.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.CouponPageBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CouponLoadMoreCallback implements Callback<Result<CouponPageBean>> {

    final CouponListPresenter presenter;

    CouponLoadMoreCallback(CouponListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<Result<CouponPageBean>> call, Response<Result<CouponPageBean>> response) {
        if (presenter.view != null) {
            presenter.handleResponse(0, response);
        }
        presenter.loadingMore.set(false);
    }

    @Override
    public void onFailure(Call<Result<CouponPageBean>> call, Throwable t) {
        if (call.isCanceled()) {
            // A cancelled call returns before the flag reset, so loadingMore stays true; this is
            // the path taken after detachView cancels the call.
            return;
        }
        if (presenter.view != null) {
            presenter.view.setCouponEmpty(presenter.loadMorePage == 1);
        }
        presenter.loadingMore.set(false);
    }
}
