/*
 * Handles a tap on a welfare content row by opening a WelfareDetailFragment for that row's
 * ActiveBannerBean in the activity's fragment container, then logging a click event. The adapter
 * is kept only to supply the activity that hosts the fragment.
 */
package com.torbedor.iReader.active.welfare.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.ActiveBannerBean;
import com.torbedor.iReader.nativeBookStore.FragmentStackManager;

import welfare.WelfareDetailFragment;

 class NewUserItemClickListener implements View.OnClickListener {
    final WelfareAdapter adapter;
    final ActiveBannerBean activeBean;

    NewUserItemClickListener(WelfareAdapter adapter, ActiveBannerBean activeBean) {
        this.adapter = adapter;
        this.activeBean = activeBean;
    }

    @Override
    public void onClick(View v) {
        WelfareDetailFragment detailFragment = new WelfareDetailFragment();
        Bundle bundle = new Bundle();
        // The detail screen gets the campaign id and name through this Bundle under
        // WelfareDetailFragment's keys, while the event below reports mName instead of name.
        bundle.putString(WelfareDetailFragment.KEY_ID, activeBean.campaignId);
        bundle.putString(WelfareDetailFragment.KEY_TITLE, activeBean.name);
        // Throws ClassCastException if the adapter's activity is not a FragmentActivity.
        FragmentStackManager.getInstance2().pushSupportFragment(
                R.id.fragment_container, detailFragment, bundle, (FragmentActivity) adapter.getActivity2());
        BEvent.umEvent("activity_operation",
                UmengParams.buildParams("operation", "click_newuser_item",
                        "activity_id", activeBean.campaignId, "activity_name",
                        activeBean.mName));
    }
}
