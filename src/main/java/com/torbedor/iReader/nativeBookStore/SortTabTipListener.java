/*
 * Dismiss callback for the sort tab's tip view. The key_sort_tip flag is written only when the tip
 * is showing at dismiss time, so dismissing an already hidden tip stores nothing. The view is set
 * to GONE in every case.
 */
package com.torbedor.iReader.nativeBookStore;

import android.view.View;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.nativeBookStore.helper.SortItemTouchCallback;

/** 隐藏排序提示；提示可见时记录已展示过。 */
class SortTabTipListener implements SortItemTouchCallback.SortTipCallback {
    final SortTabActivity activity;

    SortTabTipListener(SortTabActivity paramSortTab) {
        this.activity = paramSortTab;
    }

    @Override
    public void onSortTipDismiss() {
        if (this.activity.tipView.isShown()) {
            SPHelper.getInstance().setBoolean("key_sort_tip", true);
        }
        this.activity.tipView.setVisibility(View.GONE);
    }
}
