/*
 * Paged, sortable story list shown in the book store. onCreateView builds the views once and
 * creates a ChatStoryPresenter, which calls back through showPage and showVolumeItems; each page
 * is applied by a posted PageLoadRunnable that keeps pageIndex in step with the adapter. The sort
 * bar's options are filled from the presenter's SortOption list and opened or closed by
 * toggleSortButtons, driven by toggle, touch and item listeners that read this fragment's package
 * fields.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.bookdetail.LoadMoreAdapter2;
import app.bookdetail.StoryCoverAdapter;
import app.bookstore.list.ChatStoryPresenter;
import app.ui.callback.BookVolumeView;
import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookItem2;
import com.torbedor.iReader.nativeBookStore.model.SortOption;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYShadowBottomLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import imageload.ScrollLoadListener;

import java.util.List;

public class StoryPageFragment extends BaseStoryFragment implements View.OnClickListener, BookVolumeView {

    /**
     * Shared with PageLoadRunnable and the listeners, which replace or append its items.
     */
    StoryCoverAdapter adapter;
    /**
     * Created in onCreateView after initViews, so it is still null while initViews runs.
     */
    ChatStoryPresenter pagePresenter;
    private View sortButton;
    ViewGroup sortTextContainer;
    private ViewGroup sortContent;

    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_ID = "ID";
    private boolean showTitle;
    /**
     * Channel id given to the adapter in initViews; ChatStoryPageFragment overwrites it in
     * onCreate.
     */
    protected String sourceName = "bookStore";
    /**
     * Highest page applied to the adapter: 0 until the first non-append page sets it to 1, then
     * one more per appended page.
     */
    int pageIndex = 0;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view hierarchy is kept across calls, so a recreated view reuses the same views and
        // presenter.
        if (rootView != null) {

            return rootView;
        }

        rootView = attachGestureLayout(inflater.inflate(getLayoutId(), null));
        initViews();

        pagePresenter = new ChatStoryPresenter(this);

        return rootView;
    }

    protected void initViews() {
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "store_chatnovel_list_page"));
        rootLayout = (ZYShadowBottomLinearLayout) findView(R.id.store_homepage_root);
        titleBar = (ZYTitleBar) findView(R.id.home_title);

        recyclerView = (RecyclerView) findView(R.id.home_page_recycleview);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.home_pull_loading);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.bookshelf_top_bg));

        // getArguments must be non-null here; a missing TITLE flag defaults to showing the title
        // bar.
        showTitle = getArguments().getBoolean(KEY_TITLE, true);
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.findViewById(R.id.title_iv_back).setOnClickListener(this);
            String title = getArguments().getString("TITLE_NAME", "");
            titleBar.setTitleText(title);
            titleBar.addStatusBarPadding();
        } else {
            rootView.setBackgroundDrawable(null);
            titleBar.setVisibility(View.GONE);
            rootLayout.hideShadow();
        }

        adapter = new StoryCoverAdapter(getActivity());
        adapter.setChannelId(sourceName);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollLoadListener(VolleyLoader.getInstance().getImageLoader(), true));
        recyclerView.setLayoutManager(new ExceptionLinearLayoutManager(getActivity()));
        adapter.setLoadMoreListener(new StoryLoadMoreListener(this));


        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        sortContent = (ViewGroup) findView(R.id.story_sort_content);
        sortTextContainer = (ViewGroup) sortContent.findViewById(R.id.story_sort_tv_content);
        sortButton = sortContent.findViewById(R.id.sort_btn);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returns when initViews has not set refreshLayout.
        if (refreshLayout == null) {
            return;
        }
        if (rootView != null) {

            // The first load runs only while the adapter holds no items, so returning to a cached
            // view keeps its list.
            if (adapter.getItemCount() == 0) {

                pagePresenter.refresh(false);
            }
        } else {
            if (adapter.isEmpty()) {
                pagePresenter.refresh(false);
            }
        }

        pagePresenter.moveSelectedSortToTop();
    }

    @Override
    public void showPage(int page, boolean append, List<BookItem2> items) {
        // Posted so the adapter changes on the handler, where PageLoadRunnable also checks that
        // the activity still exists.
        handler.post(new PageLoadRunnable(this,append, page, items));
    }

    @Override
    public void showPagedItems(List<BookItem2> items) {

    }

    @Override
    public void showVolumeItems(List<SortOption> items) {
        // items needs at least as many entries as sortTextContainer has children, since child i
        // reads items.get(i). When the first label is default a separate sort button is the
        // toggle; otherwise child 0 is.
        final boolean defaultSort = items.get(0).label.equals("default");
        final SortToggleClickListener listener = new SortToggleClickListener(this,defaultSort);

        for (int i = 0; i < sortTextContainer.getChildCount(); i++) {
            TextView textView = (TextView) sortTextContainer.getChildAt(i);
            final int index = i;
            final SortOption sortOption = items.get(i);
            textView.setBackgroundResource(sortOption.sortType);
            textView.setText(sortOption.sortOrder);
            // Only child 0 in the non-default case opens the list; the other children start hidden
            // and each applies its own option on tap.
            if (0 == index && !defaultSort) {
                //显示 指示按钮
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(listener);
            } else {
                textView.setVisibility(View.INVISIBLE);

                textView.setOnClickListener(new SortItemClickListener(this,items, index));
            }
        }

        recyclerView.setOnTouchListener(new SortTouchListener(this,defaultSort));

        // In default mode the sort button shows and child 0 leaves the layout with no top padding;
        // otherwise the container gets 8 dp of top padding.
        if (defaultSort) {
            sortButton.setVisibility(View.VISIBLE);
            sortTextContainer.getChildAt(0).setVisibility(View.GONE);
            sortTextContainer.setPadding(sortTextContainer.getPaddingLeft(), 0,
                    sortTextContainer.getPaddingRight(), sortTextContainer.getPaddingBottom());
        } else {
            sortButton.setVisibility(View.GONE);
            sortTextContainer.setPadding(sortTextContainer.getPaddingLeft(), Util.dipToPixel(getActivity(), 8),
                    sortTextContainer.getPaddingRight(), sortTextContainer.getPaddingBottom());
        }
        sortButton.setOnClickListener(new RankClickListener(this,listener));
    }

    /**
     * Shows or hides children 1 to n-1, never child 0, each starting 150 ms after the previous:
     * with four children the three animations start at 0, 150 and 300 ms.
     */
    void toggleSortButtons(boolean visiable, boolean defaultSort) {
        int offset = 0;
        for (int j = 1, n = sortTextContainer.getChildCount(); j < n; j++) {
            View view = sortTextContainer.getChildAt(j);
            view.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
            view.clearAnimation();
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            ScaleAnimation scaleAnimation;
            if (visiable) {
                // Scales x from 0 to 1, or 1 to 0, keeping y at 1, pivoting at the left edge and
                // vertical middle.
                scaleAnimation = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            } else {
                scaleAnimation = new ScaleAnimation(1, 0, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            }
            scaleAnimation.setAnimationListener(new SortAnimationListener(this,visiable,view));
            scaleAnimation.setStartOffset(offset);
            scaleAnimation.setDuration(150);
            view.startAnimation(scaleAnimation);
            offset += 150;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the search icon and the title bar's back button, which pops this fragment from
        // the book store stack.
        if (view.getId() == R.id.title_search_icon) {
            PluginFactory.openSearch(getActivity());
        } else if (view.getId() == R.id.title_iv_back) {
            BookStoreFragmentManager.getInstance().popFragment();
        }
    }

    protected int getLayoutId() {
        return R.layout.store_story_page_layout;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (showTitle && isTopFragment()) {
            BEvent.gaSendScreen("StoryPageFragment");
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public String getStatPageName() {
        return "StoryPageFragment";
    }

    @Override
    public void refresh() {
        pagePresenter.refresh(true);
    }

    @Override
    public LoadMoreAdapter2 createAdapter() {
        return adapter;
    }
}
