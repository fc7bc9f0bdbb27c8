/*
 * Displays the user's recharge history as a single list built on ZYBaseListActivity, with paging
 * turned off. onCreate calls loadData, which queues the refresh-indicator start on the refresh
 * layout and requests the record list. showRecords hands the records to a runnable on the UI
 * thread, so it can be called from a background thread. Analytics page events are sent on resume
 * and pause, and finish plays a slide animation.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.model.RechargeRecord;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.tools.Util;
import app.bookdetail.ChargeRecordAdapter;

import java.util.List;

public class ActivityChargeRecoder extends ZYBaseListActivity implements View.OnClickListener {

    ChargeRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData posts to refreshLayout, so it can only run once the base class has created that
        // view.
        loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingHelper.setEmptyView(R.drawable.no_asset_record, R.string.charge_empty);
        adapter = new ChargeRecordAdapter(this);
        listView.setAdapter(adapter);
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_account_rechargerecord_page"));
    }

    @Override
    protected void clearCurrentActivity() {
        titleBar.setTitleRes(R.string.account_detail_recharge_record);
    }

    @Override
    protected void loadData() {
        // View.post queues the starter on the UI thread instead of running it inline.
        refreshLayout.post(new ChargeRecoderRefreshStarter(this));
        RequestUtil.onGetData(true, false, "https://api.bookstore.example/account/recharge/list", new ChargeRecoderHttpListener(this));
    }

    @Override
    boolean isLoadMoreEnabled() {
        // Returning false turns off paging, so the list is filled only by loadData.
        return false;
    }

    void showRecords(List<RechargeRecord> records) {
        runOnUiThread(new ChargeRecoderUiUpdater(this, records));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityChargeRecoder.class));
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so it replaces the default exit animation.
        Util.overridePendingTransition(ActivityChargeRecoder.this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart("me_account_rechargerecord_page");
        BEvent.umOnPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPageEnd("me_account_rechargerecord_page");
        BEvent.umOnPagePause(this);
    }
}
