/*
 * Base for paged list fragments: it builds a title bar, pull-to-refresh layout and recycler view
 * once, creates a presenter of type T and has it load pages. Swipe refresh and the adapter's
 * load-more callback reach the presenter through FirstPageRefreshListener and LoadMoreCallback.
 * Results come back through showPage and showPagedItems, which post runnables to handler so the
 * list changes on that thread. The label is read from saved state or arguments and passed to the
 * presenter as its title.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.ui.extension.view.ZYShadowBottomLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.List;

import imageload.ScrollLoadListener;
import app.bookdetail.LoadMoreAdapter2;
import app.bookdetail.SubjectAdapter;
import app.net.request.PageRequest;
import app.ui.callback.PagedListView;

public abstract class BaseStoreFragment<T extends PageRequest, V> extends BaseStoryFragment implements View.OnClickListener, PagedListView<V> {

    public LoadMoreAdapter2 adapter;
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_LABEL = "LABEL";

    private boolean showTitle;
    protected String label;
    protected T presenter;
    int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state wins over arguments; with neither, label keeps its current value.
        if (savedInstanceState == null)
            savedInstanceState = getArguments();
        if (savedInstanceState != null)
            label = savedInstanceState.getString(KEY_LABEL);
        // The view is inflated once and kept, so a view recreated from the back stack reuses the
        // old rootView, its adapter and its loaded items.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.store_homepage_page_layout, null);
            rootView = attachGestureLayout(rootView);
            initViews();
            presenter = createPresenter();
        }
        return rootView;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(KEY_LABEL, label);
        outState.putBoolean(KEY_TITLE, showTitle);
        super.onSaveInstanceState(outState);
    }

    public abstract T createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter replaces the one made in onCreateView, and the first page is requested
        // only when the adapter is still empty, so a reused view does not reload.
        presenter = createPresenter();
        presenter.setTitle(label);
        if (rootView != null) {
            if (adapter.getItemCount() == 0) {
                presenter.refresh(false);
            }
        } else if (adapter.isEmpty()) {
            presenter.refresh(false);
        }
    }

    protected void initViews() {
        rootLayout = (ZYShadowBottomLinearLayout) findView(R.id.store_homepage_root);
        titleBar = (ZYTitleBar) findView(R.id.home_title);
        recyclerView = (RecyclerView) findView(R.id.home_page_recycleview);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.home_pull_loading);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.bookshelf_top_bg));
        String titleName = null;
        if (getArguments() != null) {
            titleName = getArguments().getString("TITLE_NAME", "");
            // Without arguments showTitle stays false; with them, a non-empty TITLE_NAME forces
            // the title on, e.g. TITLE false with TITLE_NAME "Poems" still shows a bar reading
            // "Poems".
            showTitle = getArguments().getBoolean(KEY_TITLE, true) || !TextUtils.isEmpty(titleName);
        }
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
            View backView = titleBar.findViewById(R.id.title_iv_back);
            backView.setOnClickListener(this);
            if (!TextUtils.isEmpty(titleName)) {
                titleBar.setTitleText(titleName);
            } else {
                titleBar.setTitleRes(R.string.subject);
            }
            titleBar.addStatusBarPadding();
        } else {
            // With no title bar, the background and the bottom shadow are removed too.
            rootView.setBackgroundDrawable(null);
            titleBar.setVisibility(View.GONE);
            rootLayout.hideShadow();
        }
        // createAdapter runs before the listeners are attached, since setLoadMoreListener needs
        // the adapter.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollLoadListener(VolleyLoader.getInstance().getImageLoader(), true));
        recyclerView.setLayoutManager(new ExceptionLinearLayoutManager(getActivity()));
        adapter.setLoadMoreListener(new LoadMoreCallback(this));
        refreshLayout.setOnRefreshListener(new FirstPageRefreshListener(this));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_iv_back) {
            BookStoreFragmentManager.getInstance().popFragment();
        }
    }

    @Override
    public void showPage(int pageIndex, boolean loadMore, List<V> data) {
        // Posting keeps adapter updates on handler's thread, whatever thread the presenter calls
        // from.
        handler.post(new AppendPageRunnable(this, loadMore, pageIndex, data));
    }

    @Override
    public LoadMoreAdapter2 createAdapter() {
        return new SubjectAdapter(getActivity());
    }

    @Override
    public void showPagedItems(List<V> data) {
        handler.post(new ListResultRunnable(this, data));
    }

    @Override
    public void refresh() {
            presenter.refresh(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached here, and the null check covers a fragment whose view was
        // never created.
        if (presenter != null)
            presenter.detachView();
    }
}
