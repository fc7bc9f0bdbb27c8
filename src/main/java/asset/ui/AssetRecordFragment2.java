/*
 * Shows the asset record screen: a title bar and two ViewPager tabs, one listing asset books and
 * one listing others-recharge coin records, both fed by one AssetLoader. The asset page starts
 * loading as soon as its view is built, while the others page waits until its tab is first
 * selected. Loader and download results arrive through the AssetCallback and DownloadCallback
 * methods, which post small Runnable tasks to the application handler to update adapters and
 * dialogs. onDestroy detaches both loaders and nulls them, so later replies make no calls into the
 * fragment.
 */
package asset.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail2.CommonFragmentBase;

import asset.adapter.AssetAdapter;
import asset.adapter.OthersAdapter;
import asset.callback.AssetCallback;
import asset.callback.DownloadCallback;
import asset.data.AssetLoader;
import asset.data.DownloadChapterLoader;
import asset.model.AssetBookItem;
import asset.model.AssetCoinRecord;

import java.util.ArrayList;
import java.util.List;

public class AssetRecordFragment2 extends CommonFragmentBase implements AssetCallback, DownloadCallback {

    /**
     * Shared by both tabs. It is set to null in onDestroy, and the others-tab listeners check for
     * that before use.
     */
    AssetLoader assetLoader;
    DownloadChapterLoader downloadLoader;
    AssetAdapter assetAdapter;
    OthersAdapter othersAdapter;
    LoadingErrorHelper assetEmptyView;
    LoadingErrorHelper othersEmptyView;
    /**
     * TabPageChangeListener clears this the first time tab 1 is selected, so the tab itself starts
     * the others list only once.
     */
    boolean pendingOthersLoad = true;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.setGestureEnabled(false);
        rootView = inflater.inflate(R.layout.fragment_asset_book_layout, container, false);
        // Both loaders are created before initTabs because the pager's pages call into them once
        // they are built.
        assetLoader = new AssetLoader(this);
        downloadLoader = new DownloadChapterLoader(this);
        initTabs();
        return attachGestureLayout(rootView);
    }

    private void initTabs() {
        ZYTitleBar barTitle = (ZYTitleBar) findView(R.id.public_title);
        barTitle.setTitleRes(R.string.asset_record_title);
        barTitle.getLeftIconView().setOnClickListener(new BookShelfFragment(this));

        TabLayout tabLayout = (TabLayout) findView(R.id.asset_type_tab_layout);
        ViewPager viewPager = (ViewPager) findView(R.id.asset_type_view_pager);

        AssetPagerAdapter pagerAdapter = new AssetPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Watches for the first selection of the others tab to start its deferred load.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        TabLayoutHelper.applyDefaultColors(tabLayout);
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(IreaderApplication.getInstance().getString(R.string.asset_book_tab));
        tabTitles.add(IreaderApplication.getInstance().getString(R.string.asset_other_tab));
        TabLayoutHelper.setTabTitles(tabLayout, tabTitles);
        TabLayoutHelper.bindViewPager(tabLayout, viewPager);
    }

    private View createAssetView() {
        View listContainer = View.inflate(getContext(), R.layout.asset_loading_recycler_view_layout, null);
        RecyclerView recyclerView = (RecyclerView) listContainer.findViewById(R.id.asset_recycler_view);
        ViewStub errorStub = (ViewStub) listContainer.findViewById(R.id.loading_error_view_stub);
        // Retry on the asset error view shows the loading state and requests assets again.
        assetEmptyView = LoadingErrorHelper.create(errorStub, new RetryClickListener2(this));
        assetEmptyView.setEmptyView(R.drawable.no_asset_record, R.string.consume_empty);
        assetAdapter = new AssetAdapter(getActivity());
        assetAdapter.setLoadMoreListener(new AssetItemListener(this));
        // The loading state is shown before the first request is sent below.
        assetAdapter.showLoading();
        recyclerView.setLayoutManager(new ExceptionLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(assetAdapter);
        // The first asset page is requested every time this view is built.
        assetLoader.loadAssets();
        return listContainer;
    }

    private View createOthersView() {
        View listContainer = View.inflate(getContext(), R.layout.asset_loading_recycler_view_layout, null);
        RecyclerView recyclerView = (RecyclerView) listContainer.findViewById(R.id.asset_recycler_view);
        ViewStub errorStub = (ViewStub) listContainer.findViewById(R.id.loading_error_view_stub);
        // Clicking the others error view reloads that list through OthersTabClickListener.
        othersEmptyView = LoadingErrorHelper.create(errorStub, new OthersTabClickListener(this));
        othersEmptyView.setEmptyView(R.drawable.no_asset_record, R.string.consume_empty);
        othersAdapter = new OthersAdapter(getActivity());
        othersAdapter.setLoadMoreListener(new OthersItemListener(this));
        recyclerView.setLayoutManager(new ExceptionLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(othersAdapter);
        // No request is sent here; loading starts from TabPageChangeListener.
        return listContainer;
    }

    @Override
    public void onAssetsLoaded(List<AssetBookItem> items, boolean hasMore) {
        // Posted so adapter changes run on the handler's thread rather than on the thread that
        // delivered the reply.
        IreaderApplication.getInstance().getHandler().post(new BookListUpdateTask(this, items, hasMore));
    }

    @Override
    public void onAssetLoadingChanged(boolean loading) {
        // The flag is true when no asset page has been delivered yet.
        IreaderApplication.getInstance().getHandler().post(new LoadStateTask(this, loading));
    }

    @Override
    public void onOthersLoaded(List<AssetCoinRecord> items, boolean hasMore) {
        IreaderApplication.getInstance().getHandler().post(new DetailListUpdateTask(this, items, hasMore));
    }

    @Override
    public void onOthersLoadingChanged(boolean loading) {
        // ListRefreshTask shows the error view for a first-page failure and marks only a next-page
        // failure otherwise.
        IreaderApplication.getInstance().getHandler().post(new ListRefreshTask(this, loading));
    }

    @Override
    public void hideProgress() {
        IreaderApplication.getInstance().getHandler().post(new HideProgressTask2(this));
    }

    @Override
    public void onDownloadFailed() {
        // Hides the progress dialog and shows the failure toast.
        IreaderApplication.getInstance().getHandler().post(new HideProgressFailTask(this));
    }

    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // When Util.doubleClickFilter returns true, the key is consumed. Otherwise the
            // activity is finished if it is still running, and false is returned.
            if (Util.doubleClickFilter(0L)) {
                return true;
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching before nulling stops replies still in flight from reaching this fragment
        // through the loaders' callback fields.
        assetLoader.detach();
        assetLoader = null;
        downloadLoader.detach();
        downloadLoader = null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    private class AssetPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Position 0 is the asset list and position 1 is the others list.
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            return view == obj;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each call builds a fresh page, and building position 0 also sends a new asset
            // request.
            View page = (position == 0) ? createAssetView() : createOthersView();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
