/*
 * Shows the cloud bookshelf in three pager tabs: books by reading time, books by name, and books
 * not on the local shelf. Each tab is a CloudBookListView with its own adapter. onCreate builds
 * every view, shows the loading layout, starts a HandlerThread and posts CloudRefreshRunnable to
 * it. Later reloads go through postRefresh, which queues CloudDataLoadRunnable on that same
 * thread. The dirtyTabs bit flags record which tabs need a full reload. UI-thread messages update
 * the download status of visible rows or refresh after a sort change, and while the search dialog
 * is showing, it takes those updates instead of the list.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookfile.FolderListener;
import cloudmodel.CloudBookItem;
import cloudbook.CloudItemListener;
import clouddb.CloudDbAdapter;
import cloud.sync.CloudBookDb;
import cloud.sync.CloudSyncManager;
import app.transfer.DownloadInfo;
import download.DownloadManager;
import http.HttpApiClient;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.local.fileindex.FileIndexPageAdapter;
import com.torbedor.iReader.local.ui.ViewListPagerAdapter;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYShadowLinearLayout;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActivityCloud extends ActivityBase
{
    // ==========================================================
    // 远端书架包含的 Tab 页
    private static final int TAB_TIME        = 0;  // 按时间排序
    /**
     * Tab indices double as tab-strip positions and ViewPager page positions. initTabs adds titles
     * and initListViews adds pages in time, name, exclude order, and currentListView maps the page
     * index back through these constants, so all three must stay in step.
     */
    private static final int TAB_NAME        = 1;  // 按名字排序
    private static final int TAB_EXCLUDE     = 2;  // 未加入书架的书

    // 各个 Tab 的更新状态位
    private static final int FLAG_TIME    = 0x01; // 最近阅读 Tab
    private static final int FLAG_NAME    = 0x02; // 书名 Tab
    private static final int FLAG_EXCLUDE = 0x04; // 未加入书架 Tab
    /**
     * FLAG_ALL is the OR of the three bits (0x01 | 0x02 | 0x04 = 0x07). refreshTab masks one bit
     * per tab, so starting from FLAG_ALL makes the first refresh of every tab a full reload.
     */
    private static final int FLAG_ALL     = 0x07; // 全部都要更新

    private static final int POST_DELAY = 800;

    // 默认 Tab 页
    private static final int DEFAULT_TAB    = TAB_NAME;

    // ==========================================================
    ZYViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Besides feeding the exclude tab, checkBookInShelf uses this adapter to test whether a book
     * is still listed there.
     */
    CloudFolderAdapter excludeAdapter; // 未加入书架的书
    GroupedCursorAdapter nameAdapter; // 云端的书名 Tab
    GroupedCursorAdapter timeAdapter; // 按时间排序 Tab
    ZYShadowLinearLayout skinLayout;
    /**
     * Created lazily in showPopup and then reused. While it is showing, updateBookState and
     * onSortChanged send their work to it instead of the current list.
     */
    CloudBookSearchDialog popupDialog;
    View shelfNoneView;

    /** 是否以“我的书”为标题 */
    private boolean isMyBooks;

    FileIndexPageAdapter fileIndex;

    /** 记录当前的 dirty view 区域 */
    volatile int dirtyTabs = FLAG_ALL;
    /**
     * Background thread started in onCreate and quit in onDestroy. workHandler posts to its
     * looper, and postRefresh does nothing once workHandler has been set to null.
     */
    private HandlerThread workThread;
    private Handler workHandler;

    // Loading 界面
    View loadingLayout;
    View loadingProgress;
    private TextView loadingText;
    private ImageView loadingImage;

    private ZYTitleBar titleBar;
    private ViewListPagerAdapter pagerAdapter;

    private CloudBookListView excludeListView;
    private CloudBookListView timeListView; // 按时间排序 Tab
    private CloudBookListView nameListView; // 云端的书名 Tab

    boolean shouldReload = true;

    @Override
    protected void onHandleMessage(Message msg)
    {
        super.onHandleMessage(msg);
        // Runs on the UI thread. Codes 122 and 124 both carry a book id in obj and differ only in
        // the isDownloaded flag passed to updateBookState. Code 70000 carries an Integer sort
        // type, and a null obj becomes -1, which onSortChanged ignores.
        switch (msg.what)
        {
            case 122:
                updateBookState((String) msg.obj, true);
                break;

            case 124:
                updateBookState((String) msg.obj, false);
                break;

            case 70000:
                int sortType = msg.obj == null ? -1 : (Integer) msg.obj;
                onSortChanged(sortType);
                break;
        }
    }

    // ================= Activity 生命周期 ====================
    private BookOpenListener itemListener = new CloudBookOpenListener(this);
    /**
     * Built once per activity with a reference to it. These listeners are shared by all three
     * adapters and by the search dialog.
     */
    private CloudItemListener<CloudBookItem> selectListener = new CloudBookItemClickListener(this);
    private FolderListener folderListener = new SortDialogListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_browser_list);
        Intent intent = getIntent();
        if (intent != null)
        {
            isMyBooks = intent.getBooleanExtra("isMyBookTitle", false);
        }
        // isMyBooks must already be read here, because initTitleBar chooses the title from it. The
        // loading widgets found inside are needed by showLoading on the next step.
        clearCurrentActivity();

        // 显示 loading 表示读取数据
        showLoading();

        // 初始化工作线程
        workThread = new HandlerThread("CloudBookWorkThread");
        // The first load is posted only after all views and adapters exist. It runs on this
        // thread's looper, off the UI thread.
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        workHandler.post(new CloudRefreshRunnable(this));

        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_mybooks_page"));
    }

    @Override
    protected void onResume()
    {
        // Set before super.onResume on every return to the foreground.
        shouldReload = true;
        super.onResume();
        BEvent.umOnPageStart("me_mybooks_page");
        BEvent.umOnPageResume(this);
        BEvent.gaSendScreen("ActivityCloud");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        BEvent.umOnPageEnd("me_mybooks_page");
        BEvent.umOnPagePause(this);
    }

    /**
     * Finds and wires every view: title bar, tabs bound to the pager, loading widgets and finally
     * the three list pages.
     */
    private void clearCurrentActivity()
    {
        initTitleBar();

        skinLayout = (ZYShadowLinearLayout) findViewById(R.id.themell_skin_and_font);
        tabLayout = (TabLayout) findViewById(R.id.public_tablayout);
        skinLayout.hideShadow();
        // INVISIBLE keeps the strip's layout space while data loads; showEmptyView hides it the
        // same way.
        tabLayout.setVisibility(View.INVISIBLE);
        viewPager = (ZYViewPager) findViewById(R.id.cart_down_view_pager);

        // Ties tab selection and page position together, so choosing either one moves the other.
        TabLayoutHelper.bindViewPager(tabLayout, viewPager);
        initTabs();
        viewPager.setOnPageChangeListener(new CloudPageChangeListener(this));

        loadingLayout = findViewById(R.id.layout_loading_anim);
        loadingImage = (ImageView) findViewById(R.id.loading_anim_image);
        loadingText = (TextView) findViewById(R.id.loading_anim_txt);
        loadingProgress = findViewById(R.id.loading_progress);

        initListViews();
    }

    private void initTabs()
    {
        List<String> tabTitle = new ArrayList<String>(3);
        tabTitle.add(getResources().getString(R.string.cloudbook_tab_time));
        tabTitle.add(getResources().getString(R.string.cloudbook_tab_name));
        tabTitle.add(getResources().getString(R.string.cloudbook_tab_exclude));
        TabLayoutHelper.setTabTitles(tabLayout, tabTitle);
        // The default tab is selected both before and after the selection listener is attached.
        TabLayoutHelper.selectTab(tabLayout, DEFAULT_TAB);
        setTabDescriptions();
        tabLayout.setOnTabSelectedListener(new CloudTabSelectedListener(this));

        TabLayoutHelper.selectTab(tabLayout, DEFAULT_TAB);
    }

    /**
     * The tab layout's first child is the strip of tab views, indexed by the TAB_* constants. Only
     * the default name tab is described as on.
     */
    private void setTabDescriptions()
    {
        Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(TAB_TIME), "by_time/off");
        Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(TAB_NAME), "by_mane/on");
        Util.setContentDesc(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(TAB_EXCLUDE), "non_bookshelf/off");
    }

    private void initTitleBar()
    {
        titleBar = (ZYTitleBar) findViewById(R.id.public_title);
        if (isMyBooks)
            titleBar.setTitleRes(R.string.home_user_my_books);
        else
            titleBar.setTitleRes(R.string.cloud_shelf);
        // clickListener is a field initializer, so it already exists when onCreate reaches this
        // line, even though it is declared near the end of the class.
        titleBar.addRightIconListener(R.id.title_search_icon, R.drawable.icon_item_title_search, clickListener)
            .addRightIconListener(R.id.title_tv_note, R.drawable.ic_note_white, clickListener);
        Util.setContentDesc(titleBar.getLeftIconView(), "back_button");
    }

    private void initListViews()
    {
        ArrayList<View> pages = new ArrayList<View>();

        // 初始化按时间排序的书列表
        View timePage = View.inflate(getApplicationContext(), R.layout.cloudbook_list_content, null);
        timeListView = (CloudBookListView) timePage.findViewById(R.id.cloudList);
        timeListView.setSortType(2);
        timeAdapter = new GroupedCursorAdapter(getApplicationContext(), 1);
        timeAdapter.setListener(selectListener);
        timeAdapter.setMenuCallback(itemListener);
        timeListView.setAdapter(timeAdapter);

        // 初始化按名称排序的书列表
        View namePage = View.inflate(getApplicationContext(), R.layout.cloudbook_list_content, null);
        nameListView = (CloudBookListView) namePage.findViewById(R.id.cloudList);
        nameListView.setSortType(1);
        nameAdapter = new GroupedCursorAdapter(getApplicationContext(), 2);
        nameAdapter.setListener(selectListener);
        nameAdapter.setMenuCallback(itemListener);
        // Only the name and exclude tabs get the folder listener, on both the adapter and the list
        // view; the time tab has none.
        nameAdapter.setFolderListener(folderListener);
        nameListView.setListenerLabelCall(folderListener);
        nameListView.setAdapter(nameAdapter);

        // 初始化未加入书架的书列表
        View excludePage = View.inflate(getApplicationContext(), R.layout.cloudbook_list_content, null);
        Util.setContentDesc(excludePage.findViewById(R.id.tv_no_cloudbook), "no_clould_book_under_tab");
        excludeListView = (CloudBookListView) excludePage.findViewById(R.id.cloudList);
        shelfNoneView = excludePage.findViewById(R.id.cloudShelfNone);
        excludeAdapter = new CloudFolderAdapter(getApplicationContext());
        excludeAdapter.setListener(selectListener);
        excludeAdapter.setMenuCallback(itemListener);
        excludeAdapter.setFolderListener(folderListener);
        excludeListView.setListenerLabelCall(folderListener);
        excludeListView.setAdapter(excludeAdapter);

        // Pages are added as time, name, exclude, so each page index equals its TAB_* constant.
        pages.add(timePage);
        pages.add(namePage);
        pages.add(excludePage);
        pagerAdapter = new ViewListPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        // The pager's current item and its scroll index are both set to the default, so they agree
        // from the start.
        viewPager.setCurrentItem(DEFAULT_TAB);
        viewPager.setScrollIndex(DEFAULT_TAB);
    }

    @Override
    protected void onDestroy()
    {
        // The worker's looper is stopped and pending callbacks are dropped, so queued load
        // runnables do not run after destruction. The null handler also turns later postRefresh
        // calls into no-ops.
        workThread.quit();
        workThread = null;
        if (workHandler != null)
        {
            workHandler.removeCallbacksAndMessages(null);
        }
        workHandler = null;
        timeAdapter.onRefresh();
        nameAdapter.onRefresh();
        super.onDestroy();
    }

    /**
     * 从远端取云端书架，更新到本地
     */
    final void fetchCloudShelf()
    {
        // Requests books changed since the stored last sync time. BookListSinceTask receives the
        // result along with a reference to this activity.
        CloudSyncManager.getInstance().fetchBookListSince(
                new CloudBookListCallback(this),
                CloudDbAdapter.getInstance().getLastSyncTime());
    }

    /** 刷新 UI 数据 */
    void postRefresh(int tabIndex, boolean reload)
    {
        if (workHandler != null)
        {
            // reload tells the runnable whether to reload the tab's data fully or just refresh it.
            workHandler.post(new CloudDataLoadRunnable(this, reload, tabIndex));
        }
    }

    // =========================================================
    /** -------- UI 外部接口 ---------- */
    public void refreshTab(int tabIndex)
    {
        // Example: with dirtyTabs 0x05, refreshTab(1) tests 0x05 & 0x02 = 0 and posts the name tab
        // with reload false, while refreshTab(0) gets 0x01 and reload true. Indices outside 0 to 2
        // post nothing, and no flag is cleared here.
        switch (tabIndex)
        {
            case 0:
                postRefresh(TAB_TIME, (dirtyTabs & FLAG_TIME) == FLAG_TIME);
                break;
            case 1:
                postRefresh(TAB_NAME, (dirtyTabs & FLAG_NAME) == FLAG_NAME);
                break;
            case 2:
                postRefresh(TAB_EXCLUDE, (dirtyTabs & FLAG_EXCLUDE) == FLAG_EXCLUDE);
                break;
        }
    }

    /**
     * Returns null when there is no pager or the page index matches no tab.
     */
    final CloudBookListView currentListView()
    {
        if (viewPager != null)
        {
            switch (viewPager.getCurrentItem())
            {
                // 按阅读时间
            case TAB_TIME:
                return timeListView;

                // 按书名排序
            case TAB_NAME:
                return nameListView;

                // 未加入云书架
            case TAB_EXCLUDE:
                return excludeListView;
            }
        }
        return null;
    }

    final int currentTabIndex()
    {
        // -1 matches no TAB_* constant, so callers comparing against a tab get false.
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    // ================ private ==========================
    void openBook(final CloudBookItem item)
    {
        if (item == null) return;

        // The reply goes to BookInfoHttpListener for this item. The request carries the item's
        // bookId and lcid plus the user parameters, and the progress dialog is shown before the
        // request starts.
        HttpApiClient client = new HttpApiClient();
        client.setListener(new BookInfoHttpListener(this, item));
        String href = URL.appendUserParams("http://cloud.books.example/cloud/storage2/getCloudBookInfoV2?cloudType=1&bookId="
                + item.bookId + "&lcid=" + item.lcid);
        APP.showProgressDialog(getResources().getString(R.string.opening_tip));
        client.get(href);
    }

    /**
     * 书已在本地书架且仍在未加入书架列表中时，刷新该列表
     * 
     * @param item
     */
    void checkBookInShelf(CloudBookItem item)
    {
        if (item == null) return;
        // Acts only when the book is in the local DB and still listed in the exclude adapter. If
        // the exclude tab is visible, it reloads now through the UI handler. Otherwise it only
        // marks FLAG_EXCLUDE, so refreshTab reloads that tab the next time it is shown.
        boolean isInDb = DBAdapter.getInstance().queryBookIDIsExist(item.bookId);
        boolean isInShelf = excludeAdapter.findItemById(item.bookId) != null;
        if (isInDb && isInShelf)
        {
            if (currentTabIndex() == TAB_EXCLUDE)
            {
                mHandler.post(new CloudReloadRunnable(this));
            }
            else
            {
                // OR keeps the other dirty bits already set.
                dirtyTabs |= FLAG_EXCLUDE;
            }
        }
    }

    /**
     * Only rows currently attached to the visible list are checked. A row matches when its item
     * tag has kind 0 and a path equal to bookID, and the first match is updated before the loop
     * stops. Rows scrolled out of view are not touched here.
     */
    final void updateBookState(String bookID, boolean isDownloaded)
    {
        if (popupDialog != null && popupDialog.isShowing())
        {
            popupDialog.refreshBook(bookID, isDownloaded);
        }
        else
        {
            // 只在该项显示在屏幕中的时候，才更新
            CloudBookListView lv = currentListView();
            CursorBaseAdapter adapter = (lv == null ? null : (CursorBaseAdapter) lv.getAdapter());
            if (adapter != null)
            {
                int count = lv.getChildCount();
                CloudBookItem item;
                for (int i = 0; i < count; i++)
                {
                    View child = lv.getChildAt(i);
                    item = (CloudBookItem) child.getTag();
                    if (item != null && item.kind == 0
                            && item.getPath().equals(bookID))
                    {
                        // 更新下载状态
                        DownloadInfo dInfo = DownloadManager.getInstance().getDownloadInfo(bookID);
                        // Status starts at 4. Only when isDownloaded is false and the download
                        // manager knows the book does its status replace that value. For example,
                        // a true flag always gives 4, while false with a download entry gives the
                        // entry's status.
                        item.status = 4;
                        if (!isDownloaded && dInfo != null)
                        {
                            item.status = dInfo.status;
                        }
                        // The view holder sits under R.id.tag_key, separate from the item tag.
                        // Without it, item.status still changes but the row is not redrawn.
                        CursorBaseAdapter.BookViewHolder holder = (CursorBaseAdapter.BookViewHolder) child
                                .getTag(R.id.tag_key);
                        if (holder != null)
                        {
                            adapter.bindStatus(holder.status, item);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Negative sort types, including the -1 from a null message, are ignored. Otherwise every tab
     * is marked dirty, and either the open dialog drops results for that sort type or the current
     * tab reloads at once.
     */
    private void onSortChanged(int sortType)
    {
        if (sortType >= 0)
        {
            CloudBookDb.getInstance().isBookCached(sortType);
            dirtyTabs = FLAG_ALL;
            if (popupDialog != null && popupDialog.isShowing())
            {
                popupDialog.removeSearchResult(sortType);
            }
            else
            {
                postRefresh(currentTabIndex(), true);
            }
        }
    }

    @Override
    public void finish()
    {
        // Any running sync task is cancelled before the activity finishes. The exit animation is
        // applied after super.finish.
        CloudSyncManager.getInstance().cancelTask();
        super.finish();
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * The dialog is sized from Util.getDialogShowHeight. The dismiss listener is set on every
     * call, and show is skipped if the dialog is already showing.
     */
    final void showPopup()
    {
        if (popupDialog == null || !popupDialog.isShowing())
        {
            if (popupDialog == null)
            {
                popupDialog = new CloudBookSearchDialog(this, selectListener, itemListener,
                        Util.getDialogShowHeight(this));
            }
            popupDialog.setOnDismissListener(new CloudDismissListener(this));
            if (!popupDialog.isShowing())
            {
                popupDialog.show();
            }
        }
    }

    /**
     * Shows only the spinner. The text and image stay hidden until showLoadError or showEmptyView
     * replaces them.
     */
    final void showLoading()
    {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    final void hideLoading()
    {
        // 取消 Loading 背景图的引用
        Drawable d = loadingImage.getDrawable();
        // The image is cleared only when it holds a LoadingDrawable, which drops that reference
        // before the layout is hidden.
        if (d != null && d instanceof LoadingDrawable)
            loadingImage.setImageBitmap(null);
        loadingLayout.setVisibility(View.GONE);
    }

    final void showLoadError()
    {
        loadingProgress.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        loadingImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        loadingImage.setImageResource(R.drawable.cartoon_chapter_error);
        String stringAll = APP.getString(R.string.cartoon_chapter_load_error);
        SpannableStringBuilder FolderDesc = new SpannableStringBuilder(stringAll);
        ForegroundColorSpan blackColor = new ForegroundColorSpan(Color.parseColor("#65a7ff"));
        // Text after the first full-width comma is colored. When there is no comma, indexOf gives
        // -1, so start + 1 = 0 and the whole string is colored.
        int start = stringAll.indexOf('，');

        loadingText.setTextColor(getResources().getColor(R.color.cartoon_bookmark_page));
        FolderDesc.setSpan(blackColor, start + 1, stringAll.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loadingText.setText(FolderDesc);

        loadingText.setVisibility(View.VISIBLE);
        // Tapping the message retries the load through CloudRefreshClickListener.
        loadingText.setOnClickListener(new CloudRefreshClickListener(this));

        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as showLoadError, but the tab strip is hidden and tapping the text goes to
     * BookStoreClickListener. The same full-width comma rule decides the colored part.
     */
    protected void showEmptyView()
    {
        loadingProgress.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        skinLayout.hideShadow();
        tabLayout.setVisibility(View.INVISIBLE);
        loadingImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        loadingImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        loadingImage.setImageResource(R.drawable.cartoon_chapter_error);
        String stringAll = APP.getString(R.string.cloudbook_none_prompt);
        SpannableStringBuilder FolderDesc = new SpannableStringBuilder(stringAll);
        ForegroundColorSpan blackColor = new ForegroundColorSpan(Color.parseColor("#65a7ff"));
        int start = stringAll.indexOf('\uFF0C');
        FolderDesc.setSpan(blackColor, start + 1, stringAll.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loadingText.setText(FolderDesc);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setOnClickListener(new BookStoreClickListener(this));
        loadingLayout.setVisibility(View.VISIBLE);
        Util.setContentDesc(loadingText, "no_clould_book");
    }

    View.OnClickListener clickListener = new CloudTitleClickListener(this);

    // =============== 外部接口 ====================
    /** 书架上书项的回调接口 */
    public interface BookOpenListener
    {
        /**
         * Called with the chosen item. itemListener implements it and is passed to each adapter as
         * the menu callback and to the search dialog.
         */
        void onBookClick(CloudBookItem item);
    }
}
