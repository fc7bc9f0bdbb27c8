/*
 * Shows community posts in a two-page ViewPager with tabs, driven by a PostListPresenter that this
 * fragment creates and that reports back through the ReplyListView callbacks. Pages are built
 * lazily by the inner pager adapter: createPageView inflates a page, stores its view, list
 * adapter, refresh layout and loading helper in arrays indexed by page position, and starts the
 * first load. Presenter callbacks are posted to the handler as tasks, which read those same arrays
 * by page index. Because page creation and the listeners use dataManager, initViews must create it
 * before any page is instantiated.
 */
package app.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.bookclub.view.BasePublishWindow;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookclub.PostListPresenter;
import app.bookdetail2.BaseBackFragment;
import app.community.model.BookItem2;
import app.community.model.BookclubItem;
import app.postview.ReplyListView;
import app.courtyard.BaseCommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区的Fragment
 *
 */
public class CourtyardFragment extends BaseBackFragment implements ReplyListView {
    /**
     * Argument key for a user string; when it is non-empty the presenter is built for that user,
     * and the tabs and write button are hidden.
     */
    public static final String USER_KEY = "USER";
    public static final String POST_TYPE_KEY = "post_type";
    /**
     * Values for POST_TYPE_KEY; only TYPE_LATEST without a user shows the two titled tabs.
     */
    public static final int TYPE_LATEST = 0;
    public static final int TYPE_HOT = 1;

    /**
     * Stays 0 (TYPE_LATEST) when the fragment has no arguments.
     */
    private int postType;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View writeButton;
    private ZYTitleBar titleBar;
    /**
     * Package-visible so the listener and task classes can call the presenter directly.
     */
    PostListPresenter dataManager;
    /**
     * Each array has one slot per page, indexed by page position; getCount returns
     * pageViews.length, so these sizes set the page count. Slots stay null until their page is
     * first instantiated.
     */
    View[] pageViews = new View[2];
    BaseCommentAdapter[] commentAdapters = new BaseCommentAdapter[2];
    SwipeRefreshLayout[] refreshLayouts = new SwipeRefreshLayout[2];
    LoadingErrorHelper[] loadingHelpers = new LoadingErrorHelper[2];

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // ReturnToStoreTask sends this same message code after popping a detail fragment; here it
        // reloads only the page currently selected.
        if (msg.what == 12000004) {
            dataManager.loadPosts(viewPager.getCurrentItem());
        }
    }

    @Override
    public
    @Nullable
    View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // The cached root view is reused unless it is absent or still attached to a parent,
        // because adding a view that already has a parent throws.
        if (rootView == null || rootView.getParent() != null) {
            rootView = inflater.inflate(R.layout.courtyard_main_layout, null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Must run before the arguments are read, since setComments uses the dataManager that
        // initViews creates.
        initViews();
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "discover_community_page"));

        Bundle argus = getArguments();
        if (argus != null) {
            // A BookItem2 list passed under DATA is forwarded to the presenter's
            // showPublishWindow.
            if (argus.getSerializable("DATA") != null) {
                setComments((List<BookItem2>) argus.getSerializable("DATA"));
            }
        }
    }

    private void initViews() {
        titleBar = (ZYTitleBar) findView(R.id.public_top);
        titleBar.addStatusBarPadding();
        titleBar.getLeftIconView().setOnClickListener(new BackClickListener3(this));
        viewPager = (ViewPager) findView(R.id.courtyard_viewpager);
        tabLayout = (TabLayout) findView(R.id.courtyard_tab);
        writeButton = findView(R.id.courtyard_comment);
        viewPager.setAdapter(new CourtyardPagerAdapter());
        TabLayoutHelper.bindViewPager(tabLayout, viewPager);
        TabLayoutHelper.applyDrawableTheme(tabLayout);
        titleBar.setTitleRes(R.string.courtyard);

        // User stays null without arguments; TextUtils.isEmpty treats null and "" alike, so both
        // cases use the postType constructor.
        String user = null;
        Bundle argument = getArguments();
        if (argument != null) {
            postType = argument.getInt(POST_TYPE_KEY, CourtyardFragment.TYPE_LATEST);
            user = argument.getString(USER_KEY, "");
        }
        List<String> titles = new ArrayList<String>();
        if (TextUtils.isEmpty(user)) {
            dataManager = new PostListPresenter(this, postType);
        } else {
            dataManager = new PostListPresenter(this, user);
        }
        // In every other case the write button, tabs and divider line are hidden, though the pager
        // adapter still reports two pages.
        if (postType == CourtyardFragment.TYPE_LATEST && TextUtils.isEmpty(user)) {
            String firstTabName = getActivity().getResources().getString(R.string.new_word);
            String secTabName = getActivity().getResources().getString(R.string.hot_word);
            titles.add(firstTabName);
            titles.add(secTabName);
            TabLayoutHelper.setTabTitlesFit(tabLayout, titles, true);
        } else {
            writeButton.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            findView(R.id.courtyard_titile_line).setVisibility(View.GONE);
        }
        writeButton.setOnClickListener(new WriteClickListener(this));
        // Logs the initial "new" tab; later switches are logged by PageChangeListener.
        BEvent.gaEvent("bookgroup", "new", null, null);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Position is 0 or 1. The page's adapter, refresh layout and loading helper are stored under
     * the same position that presenter callbacks later use to find them.
     */
    private View createPageView(int position) {
        View pageChildView = getActivity().getLayoutInflater().inflate(R.layout.courtyard_comment_page_layout, null);
        pageViews[position] = pageChildView;

        // 初始化列表
        commentAdapters[position] = new BaseCommentAdapter(getActivity());
        // Item events from the list go straight to the presenter.
        commentAdapters[position].setListener(dataManager);
        // Load-more footer callbacks fetch further posts for this page only.
        commentAdapters[position].setLoadMoreListener(new ReloadPageListener(this, position));
        RecyclerView recyclerView = (RecyclerView) pageChildView.findViewById(R.id.courtyard_recyclerView);
        recyclerView.setAdapter(commentAdapters[position]);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) pageChildView.findViewById(R.id.refresh);

        // 初始化加载机制
        ViewStub errorViewStub = (ViewStub) pageChildView.findViewById(R.id.loading_error_view_stub);
        // Tapping the error view shows this page's spinner and reloads the page.
        View.OnClickListener listener = new RetryLoadListener(this, refreshLayout, position);
        LoadingErrorHelper loadingHelper = LoadingErrorHelper.create(errorViewStub, listener);
        loadingHelpers[position] = loadingHelper;

        refreshLayouts[position] = refreshLayout;
        refreshLayout.setOnRefreshListener(new PositionRefreshListener(this, position));
        // The first load for this page starts as soon as the page is built.
        dataManager.loadPosts(position);
        // The spinner is turned on by a task posted to the handler, so it runs after this method
        // returns.
        handler.post(new RefreshingTask(this, refreshLayout));
        return pageChildView;
    }

    @Override
    public void showReplies(List<BookclubItem> items, int type, boolean resetContent) {
        // Presenter results are posted to the handler; type selects the page whose list is updated
        // and resetContent chooses replace or append.
        handler.post(new ListUpdateTask(this, resetContent, type, items));
    }

    @Override
    public void onReplyError(int type) {
        handler.post(new StopRefreshTask(this, type));
    }

    @Override
    public void onReplyDeleted(int position) {
        // ShowRefreshTask2 uses this value as a page index into refreshLayouts, so it must be 0 or
        // 1.
        handler.post(new ShowRefreshTask2(this, position));
    }

    @Override
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        // Window 900000016 is the one cast to BasePublishWindow below; while it is showing, Back
        // closes it instead of leaving the fragment.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && windowControl != null && windowControl.isShowing(900000016)) {
            windowControl.dissmiss(900000016);
            return true;
        } else {
            return super.onBackKeyPressed(keyCode, event);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 returns the picked books under "selected", which are handed to the open
        // publish window only on RESULT_OK.
        if (requestCode == 5 && windowControl != null) {
            if (resultCode == Activity.RESULT_OK) {
                ((BasePublishWindow) windowControl.getWindow(900000016)).setSelectedBooks((List<BookItem2>) data.getSerializableExtra("selected"));
            }
        }
    }

    public void setComments(List<BookItem2> comments) {
        dataManager.showPublishWindow(comments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking starts here and ends in onPause under the same page id.
        BEvent.umOnPageStart(getPageId());
    }

    @Override
    public void onPause() {
        super.onPause();
        BEvent.umOnPageEnd(getPageId());
    }

    @Override
    public String getPageId() {
        return "discover_community_page";
    }

    private class CourtyardPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public
        @NonNull
        Object instantiateItem (@NonNull ViewGroup container, int position){
            // A page is created once and then cached, so returning to it does not rebuild it or
            // reload its posts.
            if (pageViews[position] == null) {
                pageViews[position] = createPageView(position);
            }
            container.addView(pageViews[position]);
            return pageViews[position];
        }

        @Override
        public boolean isViewFromObject (@NonNull View view, @NonNull Object object){
            // Pages are their own keys, so a view matches only the object returned for it.
            return view == object;
        }

        @Override
        public void destroyItem (@NonNull ViewGroup container,int position, @NonNull Object object){
            // Only detaches the view; the cached view is added again on the next instantiateItem.
            container.removeView(pageViews[position]);
        }
    }
}
