/*
 * Shows the mission reward list and drives its loading. The presenter is created in onCreate and
 * the views are built in onCreateView; onViewCreated then starts the first load. Pull-to-refresh,
 * the error view's retry button and a returning task detail screen all call loadData. The
 * presenter answers through showMissionData or showLoadError, and both clear the loading flag and
 * stop the spinner.
 */
package welfare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.MissionRewardBean;
import com.torbedor.iReader.active.bean.MissionRewardItemBean;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;

import app.bookdetail2.BaseBackFragment;
import app.mission.MissionRewardPresenter;
import app.mission.detail.MissionRewardAdapter;
import com.jhq.fenai.R;
import mission.contract.RewardActivityView;

import java.util.List;

public class MissionRewardFragment extends BaseBackFragment implements RewardActivityView {
    /**
     * Package-private, like loading, because DelayedRefreshRunnable reads both.
     */
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MissionRewardPresenter presenter;
    private MissionRewardAdapter adapter;
    private LoadingErrorHelper loadingErrorHelper;
    private MissionRewardBean rewardBean;
    /**
     * Set only by loadIfNeeded.
     */
    private boolean initialLoadDone = false;

    /**
     * True from loadData until the presenter answers.
     */
    boolean loading = false;

    /**
     * TaskClickListener starts the detail screen with the literal 103, which must equal this value
     * for onActivityResult to react.
     */
    private static final int REQUEST_CODE_TASK_DETAIL = 103;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists because onViewCreated loads through it straight away.
        presenter = new MissionRewardPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.mission_reward_layout, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mission_swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(IreaderApplication.getInstance(), R.color.bookshelf_top_bg));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mission_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MissionRewardAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Task row clicks open the detail screen for the bean stored in the row's tag.
        adapter.setOnItemClickListener(new TaskClickListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // The error view sits in a ViewStub, and its retry button calls loadData again.
        loadingErrorHelper = LoadingErrorHelper.create((ViewStub)rootView.findViewById(R.id.loading_error_view_stub), new RetryClickListener2(this));

        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "welfare_task_page"));
    }

    /**
     * Runs loadData at most once through this path. onViewCreated loads independently of this
     * flag.
     */
    public void loadIfNeeded() {
        if(initialLoadDone)
            return;

        initialLoadDone = true;
        loadData();
    }

    final void loadData() {
        loading = true;
        // The delayed runnable checks loading first, so if the answer arrives within the 50 ms the
        // spinner is not switched back on.
        if (refreshLayout.getHandler() == null) {
            // 视图尚未附加，延迟显示刷新动画
            handler.postDelayed(new DelayedRefreshRunnable(this), 50);
        } else {
            refreshLayout.setRefreshing(true);
        }
        presenter.loadRewards();
    }

    @Override
    public void showMissionData(MissionRewardBean data, List<MissionRewardItemBean> items) {
        loading = false;
        refreshLayout.setRefreshing(false);

        // Clears an error left by an earlier failed attempt, for example when a retry succeeds.
        loadingErrorHelper.hideError();

        // The whole response is kept, while the list shows only the flattened items.
        rewardBean = data;
        adapter.setData(items);
    }

    @Override
    public void showLoadError() {
        // 加载出错
        loading = false;
        refreshLayout.setRefreshing(false);
        loadingErrorHelper.showError();
    }

    @Override
    public String getPageId() {
        return "welfare_task_detail_page";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when all three hold: result OK, the task detail request code, and the
        // is_need_refresh extra set to true. A missing extra counts as false.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TASK_DETAIL && data.getBooleanExtra("is_need_refresh", false)) {
            // 子页面通知需要刷新列表
            loadData();
        }
    }
}
