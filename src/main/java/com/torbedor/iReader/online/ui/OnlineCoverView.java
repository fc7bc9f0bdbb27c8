/*
 * Hosts store web pages in a vertical layout, either as one ProgressWebView under a title bar or
 * as a TabLayout strip and ZYViewPager with one web view per NavItem tab. In nested mode the title
 * bar, tab strip and pager sit inside a CustomNestedScrollView, and the tab list comes from
 * StoreNavMgr's cache; a registered NavListener is dropped again when the view leaves the window.
 * tabs, webViews, adapter and the pager's current item are kept in step, so index i of tabs and
 * webViews describes the same page. The current page is reloaded with account parameters when the
 * logged-in user or session no longer matches its url, and pages that are not showing are only
 * flagged for refresh.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.NestedScrollingChild;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.task.StoreNavMgr;
import com.torbedor.iReader.task.StoreNavMgr.NavListener;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.ui.extension.view.MaterialMenuView;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import logging.ErrorLogger;
import nav.FeaturedTabItem;
import nav.NavItem;

import java.util.ArrayList;
import java.util.List;

public class OnlineCoverView extends LinearLayout implements WebEventListener
{
    /**
     * Each TYPE_FLAG constant is a distinct power of two, from 1 through 128.
     */
    public static final int TYPE_FLAG_1 = 0x1;

    public static final int TYPE_FLAG_2 = 0x2;

    public static final int TYPE_FLAG_4 = 0x4;

    public static final int TYPE_FLAG_8 = 0x8;

    public static final int TYPE_FLAG_16 = 0x10;

    public static final int TYPE_FLAG_32 = 0x20;

    public static final int TYPE_FLAG_64 = 0x40;

    public static final int TYPE_FLAG_128 = 0x80;

    /**
     * Tab that setupView selects once the nested pager is built.
     */
    private static final int DEFAULT_TAB_POSITION = 0;

    OnlineTitleBar titleBar;

    /**
     * Non-null only in the single-page layout; the pager layout leaves it null and uses webViews
     * instead, and most methods pick their branch by testing it.
     */
    protected ProgressWebView webView;

    private Context context;

    CoverViewOperationListener coverViewOperationListener;

    /**
     * Only the three-argument constructor sets this; every other constructor leaves it false.
     */
    boolean nestedMode = false;

    CustomNestedScrollView scrollView;

    private LinearLayout nestedContainer;

    protected TabLayout tabLayout;

    protected ZYViewPager viewPager;

    /**
     * One web view per entry of tabs, at the same index, used as the pager's pages.
     */
    protected List<ProgressWebView> webViews;

    protected List<NavItem> tabs;

    private ViewPagerAdapter adapter;

    /**
     * True while the tab strip is hidden and the nested pager has been grown by the
     * login_gp_btn_margin_top1 dimension, so the growth is applied and undone exactly once.
     */
    private boolean singlePage;

    public MaterialMenuView menuView;

    /**
     * These title bar icons are only created when there is no menu, so they stay null otherwise
     * and the visibility setters check for null.
     */
    private View homeIconView;

    private View searchIconView;

    private View editIconView;

    private LinearLayout tabContainer;

    /**
     * Registered with StoreNavMgr only in nested mode and removed in onDetachedFromWindow.
     */
    private NavListener tabTaskListener;

    /**
     * Builds no child views, so title bar, web view and pager stay null until setupView is called.
     */
    public OnlineCoverView(Context context)
    {
        super(context);
        this.context = context;
    }

    public OnlineCoverView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        setupView(false, false);
    }

    public OnlineCoverView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        setupView(false, false);
    }

    /**
     * Builds a titled view for one StoreNavMgr category, with tabs when the category has menu
     * items.
     */
    public OnlineCoverView(Context context, String category)
    {
        super(context);
        this.context = context;
        initWithCategory(category);
    }

    /**
     * nestedMode must be set before setupView, because createTitleBar, createTabLayout and
     * createViewPager read the field to decide where to add their views.
     */
    public OnlineCoverView(Context context, boolean hasMenu, boolean nested)
    {
        super(context);
        this.context = context;
        this.nestedMode = nested;
        setupView(hasMenu, nested);
    }

    /**
     * Non-nested mode gives a title bar above one full-weight white web view; nested mode builds
     * the scroll container first so the title bar, tabs and pager can be added inside it in that
     * order.
     */
    public void setupView(boolean hasMenu, boolean nested)
    {
        this.setOrientation(LinearLayout.VERTICAL);
        // The scroll view must exist before createTitleBar runs, since the title bar is placed
        // into nestedContainer when it is non-null.
        if (nested)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            scrollView = (CustomNestedScrollView) inflater
                    .inflate(R.layout.custom_nested_scrolling_layout, null);
            nestedContainer = (LinearLayout) scrollView
                    .findViewById(R.id.nestedscrolling_layout);
            addView(scrollView);
        }

        createTitleBar(hasMenu);

        if (nested)
        {
            if (hasMenu)
            {
                menuView = (MaterialMenuView) View.inflate(context,
                        R.layout.material_menu_view, null);
                titleBar.setLeftView(menuView);
            }
            // Tabs come from StoreNavMgr's cached menu; the list may be null, in which case
            // createViewPager builds no pages.
            tabs = StoreNavMgr.getInstance().loadMenuFromCache();
            createTabLayout();
            createViewPager();

            // With exactly one tab the strip is pointless, so it is hidden and the pager takes the
            // extra height; singlePage records this so updateTabs can undo it later.
            if (nestedMode && tabs != null && tabs.size() == 1)
            {
                singlePage = true;
                if (tabContainer != null)
                {
                    tabContainer.setVisibility(View.GONE);
                }
                if (nestedContainer != null && viewPager != null)
                {
                    LinearLayout.LayoutParams p = (LayoutParams) viewPager
                            .getLayoutParams();
                    // The pager's params were set with a fixed height in createViewPager, so
                    // adding to p.height grows it; for example a 1650 pixel pager and a 60 pixel
                    // dimension give 1710.
                    p.height += (int) getResources().getDimension(
                            R.dimen.login_gp_btn_margin_top1);
                    viewPager.setLayoutParams(p);
                    nestedContainer.invalidate();
                }
            }
            // The listener keeps this view's tabs in step with later StoreNavMgr changes until
            // detach.
            tabTaskListener = new TabDataChangeListener(this);
            StoreNavMgr.getInstance().addListener(tabTaskListener);
            TabLayoutHelper.selectTab(tabLayout, DEFAULT_TAB_POSITION);
        } else
        {
            // Weight 1 with WRAP_CONTENT makes the web view fill the space left under the title
            // bar.
            webView = new ProgressWebView(context);
            webView.setBackgroundColor(Color.WHITE);
            LayoutParams vp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            vp.weight = 1f;
            webView.setWebListener(this);
            addView(webView, vp);
        }
    }

    /**
     * A null or empty menu for the category falls back to the single web view layout, and no pager
     * or tab strip is created.
     */
    private void initWithCategory(String category)
    {
        this.setOrientation(LinearLayout.VERTICAL);
        createTitleBar(false);
        tabs = StoreNavMgr.getInstance().getMenuItems(category);
        if (tabs == null || tabs.size() == 0)
        {
            webView = new ProgressWebView(context);
            webView.setBackgroundColor(Color.WHITE);
            LayoutParams vp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            vp.weight = 1f;
            webView.setWebListener(this);
            addView(webView, vp);
            return;
        }
        createTabLayout();
        createViewPager();
        int position = 0;
        // The first FeaturedTabItem whose selected flag is 1 becomes the start page; if none
        // matches, position stays 0.
        for (int i = 0; i < tabs.size(); i++)
        {
            if (tabs.get(i) instanceof FeaturedTabItem
                    && ((FeaturedTabItem) tabs.get(i)).getSelectedFlag() == 1)
            {
                position = i;
                break;
            }
        }
        // The pager already starts on item 0, so it is only moved for a non-zero position.
        if (position != 0)
        {
            viewPager.setCurrentItem(position);
            TabLayoutHelper.selectTab(tabLayout, position);
        }
        // Overrides the first tab's title that createViewPager set, so the bar names the page
        // actually shown.
        titleBar.setTitleText(tabs.get(position).getName());
    }

    /**
     * Adds the title bar to nestedContainer in nested mode, otherwise directly to this layout;
     * without a menu it adds back, home, search and edit icons, with edit hidden at first.
     */
    protected void createTitleBar(boolean hasMenu)
    {
        titleBar = new OnlineTitleBar(context);
        titleBar.setBackgroundColor(getResources().getColor(
                R.color.bookshelf_top_bg));
        int height = (int) getResources().getDimension(
                R.dimen.default_public_top_hei);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        if (nestedMode && nestedContainer != null)
        {
            nestedContainer.addView(titleBar, lp);
        } else
        {
            addView(titleBar, lp);
        }
        if (!hasMenu)
        {
            titleBar.setIconOnClickListener(new BackClickListener(this));
            homeIconView = titleBar.addRightIcon(0, 0,
                    R.drawable.online_bookshelf);
            searchIconView = titleBar.addRightIcon(0, 0,
                    R.drawable.icon_item_title_search);
            editIconView = titleBar.addRightIcon(0, 0,
                    R.drawable.edit_profile_icon);
            editIconView.setVisibility(View.GONE);
            homeIconView.setOnClickListener(new HomeClickListener(this));
            // An ActivityOnline host can ask for the home and search icons to start hidden.
            if (getContext() instanceof ActivityOnline)
            {
                if (!((ActivityOnline) getContext()).isShowRightIcon())
                {
                    homeIconView.setVisibility(GONE);
                    searchIconView.setVisibility(GONE);
                }
            }

            searchIconView.setOnClickListener(new SearchClickListener(this));
            editIconView.setOnClickListener(new SpaceUrlClickListener(this));
        }
    }

    /**
     * The strip is inflated from a layout, given the default colours and a fixed bottom-bar
     * height, then titled from the current tabs.
     */
    protected void createTabLayout()
    {
        tabContainer = (LinearLayout) View.inflate(context,
                R.layout.public_tab_layout, null);
        tabLayout = (TabLayout) tabContainer
                .findViewById(R.id.public_tablayout);
        TabLayoutHelper.applyDefaultColors(tabLayout);

        int height = (int) getResources().getDimension(
                R.dimen.bookcity_bottom_bar_height);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        if (nestedMode && nestedContainer != null)
        {
            nestedContainer.addView(tabContainer, lp);
        } else
        {
            addView(tabContainer, lp);
        }

        updateTabTitles(tabs);
    }

    /**
     * Creates the pager and one web view per tab, nested web views in nested mode so the scroll
     * container can hand scrolling to them.
     */
    protected void createViewPager()
    {
        if (nestedMode && nestedContainer != null)
        {
            viewPager = new ZYViewPager(context);
            viewPager.setBackgroundColor(Color.WHITE);
            // Nested pager height is the display height minus the menu head height and the tab
            // strip height; with 1920, 100 and 120 it is 1700, and in multi-window mode the head
            // height is added back, giving 1800.
            int height = DeviceInfor.DisplayHeight()
                    - IMenu.MENU_HEAD_HEI
                    - (int) getResources().getDimension(
                            R.dimen.bookcity_bottom_bar_height);
            if (APP.isInMultiWindow())
            {
                height += IMenu.MENU_HEAD_HEI;
            }
            LayoutParams vp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    height);
            nestedContainer.addView(viewPager, vp);
        } else
        {
            viewPager = new ZYViewPager(context);
            viewPager.setBackgroundColor(Color.WHITE);
            LayoutParams vp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            vp.weight = 1f;
            addView(viewPager, vp);
        }

        webViews = new ArrayList<>();

        if (tabs != null)
        {
            for (int i = 0; i < tabs.size(); i++)
            {
                if (nestedMode)
                {
                    webViews.add(new CustomNestedWebView(context));
                } else
                {
                    webViews.add(new ProgressWebView(context));
                }
            }
            adapter = new ViewPagerAdapter(webViews);
            viewPager.setAdapter(adapter);
            TabLayoutHelper.bindViewPager(tabLayout, viewPager);
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            // Non-nested mode titles the bar with the first tab's name, nested mode with a fixed
            // store string.
            if (!nestedMode)
            {
                titleBar.setTitleText(tabs.get(0).getName());
            } else
            {
                titleBar.setTitleRes(R.string.dialog_menu_store);
            }

            // The scroll view is linked only to the first page's web view, and only when that view
            // implements NestedScrollingChild.
            if (nestedMode && !webViews.isEmpty()
                    && webViews.get(0) instanceof NestedScrollingChild)
            {
                scrollView
                        .setNestedScrollingChild((NestedScrollingChild) webViews
                                .get(0));
            }
        }

    }

    /**
     * Swaps in a new tab list, adjusting single-page layout, web view count and adapter, then
     * reloads the current page if its url changed; any exception rolls back tabs, web views and
     * single-page state to the snapshots taken first.
     */
    protected void updateTabs(List<NavItem> newtabs)
    {
        // webViews is copied rather than referenced because it is changed in place below, and the
        // copy is what the catch block restores.
        List<NavItem> oldtabs = tabs;
        List<ProgressWebView> oldViews = webViews != null ? new ArrayList<>(
                webViews) : null;
        boolean oldSinglePage = singlePage;
        try
        {
            tabs = newtabs;

            updateTabTitles(tabs);
            // Moving to one tab hides the strip and grows the pager, but only when not already
            // single, so the growth is never applied twice.
            if (tabs != null && tabs.size() == 1 && !singlePage)
            {
                singlePage = true;
                if (tabContainer != null)
                {
                    tabContainer.setVisibility(View.GONE);
                }
                if (nestedContainer != null && viewPager != null
                        && nestedMode)
                {
                    LinearLayout.LayoutParams p = (LayoutParams) viewPager
                            .getLayoutParams();
                    p.height += (int) getResources().getDimension(
                            R.dimen.login_gp_btn_margin_top1);
                    viewPager.setLayoutParams(p);
                    nestedContainer.invalidate();
                }
            }

            // Moving back to several tabs reverses the single-page change, subtracting the same
            // dimension that was added.
            if (tabs != null && tabs.size() > 1 && singlePage)
            {
                singlePage = false;
                if (tabContainer != null)
                {
                    tabContainer.setVisibility(View.VISIBLE);
                }
                if (nestedContainer != null && viewPager != null
                        && nestedMode)
                {
                    LinearLayout.LayoutParams p = (LayoutParams) viewPager
                            .getLayoutParams();
                    p.height -= (int) getResources().getDimension(
                            R.dimen.login_gp_btn_margin_top1);
                    viewPager.setLayoutParams(p);
                    nestedContainer.invalidate();
                }
            }

            // Web views are trimmed from the end or appended until their count equals the tab
            // count, keeping index i of both lists paired; surviving views keep their loaded
            // pages.
            if (webViews.size() > tabs.size())
            {
                while (webViews.size() > tabs.size())
                {
                    webViews.remove(webViews.size() - 1);
                }

            } else if (webViews.size() < tabs.size())
            {
                while (webViews.size() < tabs.size())
                {
                    if (nestedMode)
                    {
                        webViews.add(new CustomNestedWebView(context));
                    } else
                    {
                        webViews.add(new ProgressWebView(context));
                    }
                }
            }

            // A pager built with null tabs has no adapter yet, so the first non-empty list wires
            // the adapter, tab binding, page listener and nested-scroll child here.
            if (adapter == null)
            {
                adapter = new ViewPagerAdapter(webViews);
                viewPager.setAdapter(adapter);
                TabLayoutHelper.bindViewPager(tabLayout, viewPager);
                viewPager.addOnPageChangeListener(new PageChangeListener(this));
                if (nestedMode && !webViews.isEmpty()
                        && webViews.get(0) instanceof NestedScrollingChild)
                {
                    scrollView
                            .setNestedScrollingChild((NestedScrollingChild) webViews
                                    .get(0));
                }
            } else
            {
                adapter.notifyDataSetChanged();
            }

            // Compares the url loaded in the current page with the new tab url after adding user
            // parameters; a page that has loaded nothing has a null url and is not reloaded here.
            String oldUrl = webViews.get(viewPager.getCurrentItem())
                    .getWebView().getUrl();
            String newUrl = tabs.get(viewPager.getCurrentItem()).getUrl();

            // Clearing history after the load keeps back navigation from returning to the previous
            // tab list's page.
            if (oldUrl != null && !oldUrl.equals(URL.buildUserUrl(newUrl)))
            {
                webViews.get(viewPager.getCurrentItem()).loadUrl(
                        URL.buildUserUrl(newUrl));
                webViews.get(viewPager.getCurrentItem()).getWebView()
                        .clearHistory();
            }

            // The current page has just been brought up to date, so its tab does not need a
            // refresh when shown again.
            tabs.get(viewPager.getCurrentItem()).setNeedRefresh(false);

            // The previous list is emptied only after the new one is fully in place.
            if (oldtabs != null)
            {
                oldtabs.clear();
            }
            TabLayoutHelper.selectTab(tabLayout, viewPager.getCurrentItem());
            if (!nestedMode)
            {
                titleBar.setTitleText(tabs.get(viewPager.getCurrentItem())
                        .getName());
            }
        } catch (Exception e)
        {
            // Rollback: tabs get the old list back, webViews its old contents, and the single-page
            // layout its old state when that flag changed.
            ErrorLogger.log(e);
            tabs = oldtabs;
            if (oldViews != null)
            {
                webViews.clear();
                webViews.addAll(oldViews);
            }
            if (singlePage != oldSinglePage)
            {
                restoreSinglePage(oldSinglePage);
            }
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Puts back the tab strip visibility and pager height paired with the given single page state.
    private void restoreSinglePage(boolean single)
    {
        singlePage = single;
        if (tabContainer != null)
        {
            tabContainer.setVisibility(single ? View.GONE : View.VISIBLE);
        }
        if (nestedContainer != null && viewPager != null && nestedMode)
        {
            LinearLayout.LayoutParams p = (LayoutParams) viewPager
                    .getLayoutParams();
            int d = (int) getResources().getDimension(
                    R.dimen.login_gp_btn_margin_top1);
            // Growing when moving to single page and shrinking when leaving it keeps the pager
            // height paired with the flag; for a 60 pixel dimension, true adds 60 and false
            // removes 60.
            p.height += single ? d : -d;
            viewPager.setLayoutParams(p);
            nestedContainer.invalidate();
        }
    }

    /**
     * Without a pager the single page counts as position 0.
     */
    public void refreshScrollState()
    {
        if (viewPager == null)
        {
            updateScrollState(0);
        } else
        {
            updateScrollState(viewPager.getCurrentItem());
        }
    }

    /**
     * Only an ActivityOnline host with gestures enabled has its slide layout updated.
     */
    private void updateScrollState(int position)
    {
        if (getContext() instanceof ActivityOnline)
        {
            if (((ActivityOnline) getContext()).isEnableGuesture())
            {
                updateCanScroll(position);
            } else
            {
                handleIdleScroll(position);
            }
        }
    }

    // Only the first page lets the slide layout scroll to the right.
    private void updateCanScroll(int position)
    {
        if (getContext() instanceof ActivityOnline
                && ((ActivityOnline) getContext()).getCoverContainer() != null)
        {
            if (position == 0)
            {
                ((ActivityOnline) getContext()).getCoverContainer()
                        .setCanScrollRight(true);
            } else
            {
                ((ActivityOnline) getContext()).getCoverContainer()
                        .setCanScrollRight(false);
            }
            ((ActivityOnline) getContext()).getCoverContainer()
                    .setCanScrollLeft(false);
        }
    }

    private void handleIdleScroll(int position)
    {
    }

    public void setBackIconVisiable(int visiable)
    {
        titleBar.setIconVisiable(visiable);
    }

    public void setTitleTextVisiable(int visiable)
    {
        titleBar.setTitleTextVisiable(visiable);
    }

    public void setSearchIconVisiable(int visiable)
    {
        if (searchIconView != null)
        {
            searchIconView.setVisibility(visiable);
        }
    }

    public void setHomeIconVisiable(int visiable)
    {
        if (homeIconView != null)
        {
            homeIconView.setVisibility(visiable);
        }
    }

    /**
     * Showing the edit icon also hides search and home, but hiding it does not bring them back.
     */
    public void setEditIconVisiable(int visiable)
    {
        if (visiable == View.VISIBLE)
        {
            setSearchIconVisiable(View.GONE);
            setHomeIconVisiable(View.GONE);
            if (editIconView != null)
            {
                editIconView.setVisibility(View.VISIBLE);
            }
        } else
        {
            if (editIconView != null)
            {
                editIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the single web view, else the pager's current page; when neither exists a detached
     * web view is created and stored in webView, so later calls use the single-view branches.
     */
    public ProgressWebView getProgressWebView()
    {
        if (webView == null)
        {

            if (webViews == null || webViews.size() == 0)
            {
                webView = new ProgressWebView(getContext());
                return webView;
            }

            return webViews.get(viewPager.getCurrentItem());
        } else
        {
            return webView;
        }

    }

    public void setCoverViewOperationListener(
            CoverViewOperationListener coverViewOperationListener)
    {
        this.coverViewOperationListener = coverViewOperationListener;
    }

    /**
     * In pager mode every page gets the processor, not only the current one.
     */
    public void setLoadUrlProcesser(
            ProgressWebView.LoadUrlProcessor loadUrlProcessor)
    {
        if (webView == null)
        {
            for (ProgressWebView wb : webViews)
            {
                wb.setLoadUrlProcesser(loadUrlProcessor);
            }
        } else
        {
            webView.setLoadUrlProcesser(loadUrlProcessor);
        }
    }

    public void setShouldShowProgressBar(boolean show)
    {
        if (webView == null)
        {
            if (webViews == null || webViews.size() == 0)
            {
                return;
            }

            webViews.get(viewPager.getCurrentItem()).setShouldShowProgressBar(
                    show);
        } else
        {
            webView.setShouldShowProgressBar(show);
        }
    }

    public void refreshCurrentWebView()
    {
        if (webView == null)
        {
            if (webViews == null || webViews.size() == 0)
            {
                return;
            }
            webViews.get(viewPager.getCurrentItem()).showProgressIfLoading();
        } else
        {
            webView.showProgressIfLoading();
        }
    }

    /**
     * An empty url is ignored; in pager mode the argument is not loaded, and the current tab's own
     * url with user parameters is loaded instead and its refresh flag cleared.
     */
    public void loadUrl2(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return;
        }

        if (webView == null)
        {
            if (webViews == null || webViews.size() == 0)
            {
                return;
            }
            webViews.get(viewPager.getCurrentItem()).loadUrl(
                    URL.buildUserUrl(tabs.get(viewPager.getCurrentItem())
                            .getUrl()));
            tabs.get(viewPager.getCurrentItem()).setNeedRefresh(false);
        } else
        {
            webView.loadUrl(url);
        }
    }

    /**
     * Only the single web view layout takes titles this way; with a pager the title bar follows
     * the tabs.
     */
    public void setTitleBarText(String title)
    {
        if (viewPager == null)
        {
            titleBar.setTitleText(title);
            return;
        }
    }

    /**
     * Touches are dropped unless this view is the last, topmost child of its parent and is not
     * scrolled horizontally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        ViewGroup v = (ViewGroup) getParent();
        // The && stops the child lookup when there is no parent, so the cast null is never
        // dereferenced.
        if (getParent() != null
                && v.getChildAt(v.getChildCount() - 1) != this)
        {
            return false;
        }

        if (getScrollX() != 0)
        {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Applies the mode to the single web view or, in pager mode, to every page.
     */
    public void setWebViewCacheMode(int mode)
    {
        if (webView != null)
        {
            webView.setCacheMode(mode);
        } else
        {
            for (int i = 0; i < webViews.size(); i++)
            {
                webViews.get(i).setCacheMode(mode);
            }
        }
    }

    @Override
    public void onWebEvent(CustomWebView webView, int eventId, Object data)
    {
        // Only event id 4 is handled; its data is taken as a page title and skipped when empty or
        // when it contains "bookstore.example".
        switch (eventId)
        {
            case 4 :
                String title = (String) data;
                if (TextUtils.isEmpty(title)
                        || title.contains("bookstore.example"))
                {
                    return;
                } else
                {
                    setTitleBarText(title);
                }
                break;

            default :
                break;
        }
    }

    /**
     * Callback for title bar actions, set through setCoverViewOperationListener.
     */
    interface CoverViewOperationListener
    {
        void onTitleBarItemClick(OnlineCoverView coverView, int opType,
                Object data);

    }

    public OnlineTitleBar getTitleBar()
    {
        return titleBar;
    }

    /**
     * TabLayout extends HorizontalScrollView, so the strip is returned as one; it is null when no
     * tabs were built.
     */
    public HorizontalScrollView getTopTab()
    {
        return tabLayout;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Unregistering here stops StoreNavMgr from holding and notifying a view that is no longer
        // shown.
        if (tabTaskListener != null)
        {
            StoreNavMgr.getInstance().removeListener(tabTaskListener);
            tabTaskListener = null;
        }
    }

    public ZYViewPager getViewPager()
    {
        return viewPager;
    }

    public void clearCurrentRefreshFlag()
    {
        // Guards against a tab list shorter than the pager's current index, which leaves nothing
        // to clear.
        if (tabs == null || viewPager == null ||tabs.size()<=viewPager.getCurrentItem()) {
            return;
        }
        tabs.get(viewPager.getCurrentItem()).setNeedRefresh(false);
    }

    private void updateTabTitles(List<NavItem> navitems)
    {
        // A null or empty list leaves the existing tab titles as they are.
        if (navitems == null || navitems.size() == 0)
        {
            return;
        }

        List<String> names = new ArrayList<>();
        for (NavItem nav : navitems)
        {
            names.add(nav.getName());
        }

        TabLayoutHelper.setTabTitles(tabLayout, names);
    }

    // Reloads the page when the account in its url no longer matches the
    // logged in one.
    public void reloadIfAccountChanged()
    {
        try
        {
            if (viewPager != null)
            {
                // getOriginalUrl is the url that started the load, so redirects do not change the
                // usr and zysid values read from it.
                String url = webViews.get(viewPager.getCurrentItem())
                        .getWebView().getOriginalUrl();
                if (!TextUtils.isEmpty(url) && URL.isAppHost(url))
                {
                    String usr = getQueryParam(url, "usr");
                    String sid = getQueryParam(url, "zysid");
                    // Reloads when the user name differs from usr, which includes a url without
                    // usr, or when a token exists and the session id differs from zysid.
                    if (!Account.getInstance().getUserName().equals(usr)
                            || (Account.getInstance().hasToken() && !Account
                                    .getInstance().getSessionId()
                                    .equals(sid)))
                    {
                        webViews.get(viewPager.getCurrentItem())
                                .getWebView()
                                .loadUrl(
                                        URL.buildUserUrl(tabs
                                                .get(viewPager
                                                        .getCurrentItem())
                                                .getUrl()));
                        // Other pages are not reloaded now; they are only flagged so they refresh
                        // later, while the current one already has fresh parameters.
                        for (int i = 0; i < tabs.size(); i++)
                        {
                            if (i != viewPager.getCurrentItem())
                            {
                                tabs.get(i).setNeedRefresh(true);
                            }
                        }
                    }
                }
            } else if (webView != null && webView.getWebView() != null)
            {
                String url = webView.getWebView().getOriginalUrl();
                if (!TextUtils.isEmpty(url) && URL.isAppHost(url))
                {
                    String usr = getQueryParam(url, "usr");
                    String sid = getQueryParam(url, "zysid");
                    if (!Account.getInstance().getUserName().equals(usr)
                            || (Account.getInstance().hasToken() && !Account
                                    .getInstance().getSessionId()
                                    .equals(sid)))
                    {
                        // The single web view has no tab url to rebuild from, so its own url has
                        // old account parameters swapped for current ones.
                        url = appendUserParams(url);
                        webView.getWebView().loadUrl(url);
                        webView.getWebView().clearHistory();
                    }
                }
            }
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * In pager mode the current tab's url is rebuilt with user parameters; the single web view
     * reloads its original url unchanged; errors are logged.
     */
    public void reloadCurrentPage()
    {
        try
        {
            if (viewPager != null)
            {
                int position = viewPager.getCurrentItem();
                String url = tabs.get(position).getUrl();
                url = URL.buildUserUrl(url);
                webViews.get(position).getWebView().loadUrl(url);
            } else if (webView != null && webView.getWebView() != null)
            {
                String url = webView.getWebView().getOriginalUrl();
                webView.getWebView().loadUrl(url);
            }
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    // Index of key in url where it follows '?' or '&' and is followed by '=', or -1.
    private static int indexOfParam(String url, String key)
    {
        int sep = url.indexOf('?');
        while (sep != -1)
        {
            // Requiring key plus '=' right after the separator stops "usr" from matching a
            // parameter such as "usrx=1".
            if (url.startsWith(key + "=", sep + 1))
            {
                return sep + 1;
            }
            // For "h?a=1&usr=7" and "usr", the check at 2 fails, the next '&' is at 4, and the
            // match at 5 is returned.
            sep = url.indexOf('&', sep + 1);
        }
        return -1;
    }

    /**
     * Returns the value of the first query parameter named key, up to the next '&' or the end.
     * For "h?usr=7&k=1" and "usr", this gives "7". Returns null when key is absent.
     */
    public String getQueryParam(String url, String key)
    {
        if (url == null || key == null)
        {
            return null;
        }
        int start = indexOfParam(url, key);
        if (start == -1)
        {
            return null;
        }
        // Skips the key and '=': for "h?a=1&usr=7" the start is 5, so the value begins at 9 and is
        // "7".
        String value = url.substring(start + key.length() + 1);
        int end = value.indexOf("&");
        if (end == -1)
            return value.substring(0, value.length());

        return value.substring(0, end);
    }

    /**
     * Like getQueryParam but keeps the key: for "h?usr=7&k=1" and "usr" it returns "usr=7", the
     * exact text that appendUserParams removes.
     */
    public String getQueryParamRaw(String url, String key)
    {
        if (url == null || key == null)
        {
            return null;
        }
        int start = indexOfParam(url, key);
        if (start == -1)
        {
            return null;
        }
        String value = url.substring(start);
        int end = value.indexOf("&");
        if (end == -1)
            return value.substring(0, value.length());

        return value.substring(0, end);
    }

    // Strips the account parameters from the url and appends the current
    // account's ones.
    public String appendUserParams(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            String zysid = getQueryParamRaw(url, "zysid");
            String zyeid = getQueryParamRaw(url, "zyeid");
            String usr = getQueryParamRaw(url, "usr");
            String rgt = getQueryParamRaw(url, "rgt");
            String p1 = getQueryParamRaw(url, "p1");
            // Each raw "key=value" piece is removed by string replace, which can leave doubled '&'
            // or a "?&" that the steps below tidy.
            if (zysid != null)
                url = url.replace(zysid, "");
            if (zyeid != null)
                url = url.replace(zyeid, "");
            if (usr != null)
                url = url.replace(usr, "");
            if (rgt != null)
                url = url.replace(rgt, "");
            if (p1 != null)
                url = url.replace(p1, "");

            // Repeats until no "&&" is left, since one pass over "&&&" still leaves "&&".
            while (url.contains("&&"))
            {
                url = url.replace("&&", "&");
            }

            if (url.contains("?&"))
            {
                url = url.replace("?&", "?");
            }

            // For "h?usr=7&k=1" the removal gives "h?&k=1", the tidy gives "h?k=1", and this
            // appends "&" plus the session parameters.
            url += "&" + Account.getInstance().getSessionParams();
        }
        return url;
    }

    /**
     * Replaces the title bar's icon listener, such as the back listener createTitleBar set when
     * there is no menu.
     */
    public void setLeftIconListener(OnClickListener listener)
    {
        if (titleBar != null)
            titleBar.setIconOnClickListener(listener);
    }

    /**
     * Reloads only a page that reported a load error: in pager mode from the tab url with user
     * parameters, clearing its refresh flag, otherwise with a plain reload; exceptions are logged.
     */
    public void reloadIfLoadError()
    {
        try
        {
            if (webView == null)
            {
                if (webViews == null || webViews.size() == 0)
                {
                    return;
                }
                if (webViews.get(viewPager.getCurrentItem()).getWebView()
                        .isLoadError())
                {
                    webViews.get(viewPager.getCurrentItem()).loadUrl(
                            URL.buildUserUrl(tabs.get(
                                    viewPager.getCurrentItem()).getUrl()));
                    tabs.get(viewPager.getCurrentItem()).setNeedRefresh(false);
                }
            } else
            {
                if (webView.getWebView().isLoadError())
                    webView.getWebView().reload();
            }
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }
}
