/*
 * Pages through coupons over two separate request streams, refresh and load-more. Each stream has
 * its own page counter, in-flight flag and call. The callbacks route responses through
 * handleResponse, which moves the matching counter to the server's current page plus one, and then
 * clear the flag. detachView drops the view and cancels both calls.
 */
package app.bookstore.list;

import com.torbedor.iReader.nativeBookStore.model.CouponPageBean;
import com.torbedor.iReader.nativeBookStore.model.PageInfoBean;
import com.torbedor.iReader.nativeBookStore.model.Result;

import app.net.api.CouponService;
import app.ui.callback.CouponView;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

public class CouponListPresenter {

    /**
     * Sent as the direction argument of load-more requests, while refresh sends -1; handleResponse
     * uses -1 to tell the two apart.
     */
    private static final int FIRST_PAGE = 0;
    private static final int DIRECTION_LOAD_MORE = 1;
    private static final int NO_PAGE_DIRECTION_REFRESH = -1;

    CouponView view;
    /**
     * Page the next refresh asks for; a value of 1 tells the view the result is the first page.
     */
    int refreshPage = 1;
    int loadMorePage = 1;
    AtomicBoolean refreshing = new AtomicBoolean(false);
    AtomicBoolean loadingMore = new AtomicBoolean(false);

    private CouponService couponApi;
    private int pageSize = 10;

    private Call<Result<CouponPageBean>> refreshCall;
    private Call<Result<CouponPageBean>> loadMoreCall;

    public CouponListPresenter(CouponView view) {
        this.view = view;
        couponApi = new CouponService();
    }

    public void refresh() {
        // Allows one refresh at a time; CouponRefreshCallback clears the flag.
        if (refreshing.compareAndSet(false, true)) {
            refreshCall = couponApi.fetchCoupons(refreshPage, pageSize, NO_PAGE_DIRECTION_REFRESH);
            refreshCall.enqueue(new CouponRefreshCallback(this));
        }
    }

    public void loadMore() {
        if (loadingMore.compareAndSet(false, true)) {
            loadMoreCall = couponApi.fetchCoupons(loadMorePage, pageSize, FIRST_PAGE);
            loadMoreCall.enqueue(new CouponLoadMoreCallback(this));
        }
    }

    /**
     * A null response, body or page bean sends the direction to handleError. On success the view
     * learns whether this was the first page and whether more remain. For example, current_page 2
     * of page_count 3 reports more and sets the counter to 3. Counters move only while a view is
     * attached.
     */
    final void handleResponse(int direction, Response<Result<CouponPageBean>> response) {
        if (response == null) {
            handleError(direction);
            return;
        }
        Result<CouponPageBean> result = response.body();
        if (result == null) {
            handleError(direction);
            return;
        }
        CouponPageBean pageInfo = result.body;
        if (pageInfo == null) {
            handleError(direction);
            return;
        }
        PageInfoBean page = pageInfo.page;
        if (direction == NO_PAGE_DIRECTION_REFRESH) {
            if (view != null) {
                view.showCoupons(refreshPage == 1, page.current_page < page.page_count, pageInfo.data);
                refreshPage = page.current_page + 1;
            }
        } else {
            if (view != null) {
                view.appendCoupons(loadMorePage == 1, page.current_page < page.page_count, pageInfo.data);
                loadMorePage = page.current_page + 1;
            }
        }
    }

    /**
     * Refresh errors show the loading state and load-more errors the empty state, each flagged
     * with whether the failed page was the first.
     */
    private void handleError(int direction) {
        if (direction == NO_PAGE_DIRECTION_REFRESH) {
            if (view != null) {
                view.setCouponLoading(refreshPage == 1);
            }
        } else {
            if (view != null) {
                view.setCouponEmpty(loadMorePage == 1);
            }
        }
    }

    public void detachView(){
        view = null;
        // Cancelled calls reach onFailure, where both callbacks return early and leave their flags
        // set.
        if (refreshCall != null) refreshCall.cancel();
        if (loadMoreCall != null) loadMoreCall.cancel();
    }
}
