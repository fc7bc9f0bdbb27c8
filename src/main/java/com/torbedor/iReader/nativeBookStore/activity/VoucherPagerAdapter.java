/*
 * Pager adapter for the two voucher tabs. Page views come from the activity's pageViews cache and
 * are built by createPageView when absent. Each time a tab is instantiated, its vouchers are
 * loaded again.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class VoucherPagerAdapter extends PagerAdapter {
    final ActivityVoucherRecoder recoder;

    VoucherPagerAdapter(ActivityVoucherRecoder recoder) {
        this.recoder = recoder;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = recoder.pageViews.get(position);
        // A null entry means there is no cached view for this tab yet, so one is built.
        if (view == null) {
            view = recoder.createPageView(position);
        }

        container.addView(view);
        // This runs with true on every instantiation, so a tab that the pager destroyed and later
        // recreates reloads its vouchers.
        recoder.loadVouchers(true, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the cached view for the position rather than the passed object; the two are the
        // same view when pageViews held it at instantiation.
        container.removeView(recoder.pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
