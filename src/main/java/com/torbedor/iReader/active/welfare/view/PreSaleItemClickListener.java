/*
 * Handles a tap on a pre-sale row by pushing a PreSaleView onto the activity's fragment container
 * with the activity and book ids. It then logs a click event that carries the same activity id.
 */
package com.torbedor.iReader.active.welfare.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.ActiveItemBean;
import com.torbedor.iReader.nativeBookStore.FragmentStackManager;

import welfare.PreSaleView;

 class PreSaleItemClickListener implements View.OnClickListener {
    final PreSaleAdapter adapter;
    final ActiveItemBean activeBean;

    PreSaleItemClickListener(PreSaleAdapter adapter, ActiveItemBean activeBean) {
        this.adapter = adapter;
        this.activeBean = activeBean;
    }

    @Override
    public void onClick(View v) {
        PreSaleView preSaleView = new PreSaleView();
        Bundle bundle = new Bundle();
        // Both numeric ids are stored as strings under the literal keys "id" and "book_id"; for
        // example, activeId 42 is stored as "42".
        bundle.putString("id", String.valueOf(activeBean.activeId));
        bundle.putString("book_id", String.valueOf(activeBean.bookId));
        (FragmentStackManager.getInstance2()).pushSupportFragment(
                R.id.fragment_container, preSaleView, bundle, (FragmentActivity) adapter.getActivity2());
        // Logged after the push. The activity id is turned into text by concatenation with "",
        // which gives the same string as above.
        BEvent.umEvent("activity_operation",
                UmengParams.buildParams("operation", "click_pre_sale_item",
                        "activity_id", activeBean.activeId + "", "activity_name",
                        activeBean.mName));
    }
}
