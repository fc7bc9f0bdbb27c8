/*
 * Shows the detail of one reward task, which arrives as the serializable intent extra "task_info".
 * It loads the task's items through a MissionGiftClaimer presenter and lists them in a
 * RecyclerView with pull-to-refresh. The presenter reports back through the MissionRefreshListener
 * callbacks: loaded items fill or update the adapter, onRefresh stops the spinner and shows the
 * error view, and gift claims end with a toast. The helper classes in this package read and write
 * its package-private fields directly. On finish, needRefresh goes back to the caller as
 * "is_need_refresh".
 */
package com.torbedor.iReader.active.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.MissionDetailItemBean;
import com.torbedor.iReader.active.bean.MissionRewardTaskBean;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.mission.detail.MissionDetailAdapter;
import app.mission.MissionGiftClaimer;
import app.mission.callback.MissionRefreshListener;

import java.util.List;

public class ActivityMissionDetail extends ActivityBase implements MissionRefreshListener {

    MissionRewardTaskBean rewardTask;
    MissionGiftClaimer presenter;
    MissionDetailAdapter adapter;

    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingErrorHelper loadingHelper;

    /**
     * loading stays true from refreshData until a callback ends the request, so a deferred spinner
     * post can tell whether it is still wanted; refreshOnResume is set by the task button so that
     * returning to this screen reloads.
     */
    boolean needRefresh = false, refreshOnResume = false, loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mission_detail_layout);
        Intent data = getIntent();
        // With no intent nothing is initialised, so presenter stays null; onDestroy checks for
        // that.
        if (data == null) {
            finishNoAnim();
        } else {
            rewardTask = (MissionRewardTaskBean) data.getSerializableExtra("task_info");
            presenter = new MissionGiftClaimer(this, rewardTask);
            // The views must be set up before refreshData, which uses refreshLayout right away.
            clearCurrentActivity();
            refreshData();
            BEvent.umEvent("page_show", UmengParams
                    .buildParams("page_name", "welfare_task_detail_page"));
        }
    }

    private void clearCurrentActivity() {
        ZYTitleBar titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        titleBar.setTitleText(rewardTask.display_name);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mission_detail_swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(APP.getAppContext(), R.color.bookshelf_top_bg));
        recyclerView = (RecyclerView) findViewById(R.id.mission_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new MissionListBottomDecoration(this));

        refreshLayout.setOnRefreshListener(new MissionDetailRefreshListener(this));
        loadingHelper = LoadingErrorHelper.create((ViewStub) findViewById(R.id.loading_error_view_stub), new MissionDetailRetryListener(this));
    }

    final void refreshData() {
        loading = true;
        // The layout may not be attached yet; post the spinner until it is
        if (refreshLayout.getHandler() == null) {
            mHandler.post(new MissionDetailRefreshRunnable(this));
        } else {
            refreshLayout.setRefreshing(true);
        }
        // The detail request is keyed by the task id as a string.
        presenter.loadDetail(String.valueOf(rewardTask.id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            refreshData();
            // The flag is cleared so later resumes do not reload again.
            refreshOnResume = false;
        }
    }

    @Override
    public void finish() {
        // setResult has to come before super.finish for the caller to receive the extra.
        putResult();
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    private void putResult() {
        Intent data = new Intent();
        data.putExtra("is_need_refresh", needRefresh);
        setResult(RESULT_OK, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onItemsLoaded(List<MissionDetailItemBean> items) {
        loading = false;
        refreshLayout.setRefreshing(false);
        loadingHelper.hideErrorView();
        // The first load creates the adapter and wires its click listener; later loads only swap
        // its items.
        if (adapter == null) {
            adapter = new MissionDetailAdapter(items, rewardTask);
            adapter.setActionListener(new MissionDetailActionListener(this));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }
    }

    @Override
    public void onRefresh() {
        loading = false;
        refreshLayout.setRefreshing(false);
        loadingHelper.showErrorView();
    }

    @Override
    public void onTaskStateChanged(int drawableId) {
        APP.hideProgressDialog();
        APP.showToast(R.string.mission_detail_gift_reward_success);
        adapter.markGiftDrawn(drawableId);
        // Any claimed gift marks the caller's list as stale for the result sent on finish.
        needRefresh = true;
    }

    @Override
    public void onItemRemoved(int index) {
        APP.hideProgressDialog();
        APP.showToast(R.string.mission_detail_gift_reward_failure);
    }

    @Override
    public void onLayoutChanged(int position, int count, int column, int rowHeight) {
        // column is passed as GiftRewardRunnable's result, so a positive column counts as success;
        // the UI work is posted to mHandler.
        mHandler.post(new GiftRewardRunnable(this, column, position, count));
    }
}
