/*
 * Runnable that ends loading on one voucher tab, chosen by position. It stops that page's refresh
 * layout and shows its loading helper's error view, unless the activity is finishing.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.PullToRefresh.ZYSwipeRefreshLayout;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;

class VoucherPageRefresher implements Runnable {
    final ActivityVoucherRecoder recoder;
    final int position;

    VoucherPageRefresher(ActivityVoucherRecoder recoder, int position) {
        this.recoder = recoder;
        this.position = position;
    }

    @Override
    public void run() {
        if (recoder.isFinishing()) {
            return;
        }
        // The page view at this position must already be in pageViews and contain a refresh layout
        // with id refresh. Its helper is taken from pageHelpers at the same position.
        ZYSwipeRefreshLayout layout = (ZYSwipeRefreshLayout) recoder.pageViews.get(position)
                .findViewById(R.id.refresh);
        layout.setRefreshing(false);
        LoadingErrorHelper helper = recoder.pageHelpers.get(position);
        helper.showError();
    }
}
