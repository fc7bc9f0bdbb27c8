/*
 * Hosts a two-page pager for one book's chapter downloads: a DownloadingView at position 0 and a
 * CartoonDownloadDeletePage at position 1. onCreate reads the book id and the starting page from
 * the intent extras, builds the pager and tabs, then creates both pages and starts the first
 * page's data load. Results come back as handler messages to onHandleMessage, which passes loaded
 * chapters and newly queued tasks to both pages. Download progress events for this book are
 * forwarded to both pages. The selected pager position is mirrored into pageType and currentPage,
 * which decide what the back key and a chapter refresh act on.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonDownloadCallback;
import com.torbedor.iReader.cartoon.CartoonInfo;
import com.torbedor.iReader.cartoon.ChapterDownloadTask;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cartoondownload.CartoonDownloadItem;
import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;
import cartoondownload.DownloadRepository;

public class ActivityCartoonDownload extends CartoonDownloadActivityBase
        implements ViewPager.OnPageChangeListener {

    private TabLayout tabLayout;

    String bookId;
    /**
     * Pager position of the active page: 0 for downloadingView, 1 for downloadedView. It also sets
     * the pager's starting item in onCreate.
     */
    private int pageType;
    private String url;
    private String bookName;

    private ZYTitleBar titleBar;

    private ArrayList<View> pageViews;

    private DownloadingView downloadingView;
    private CartoonDownloadDeletePage downloadedView;
    /**
     * Page that onChaptersLoaded refreshes. It stays null if pageType is neither 0 nor 1.
     */
    private BaseEditPage currentPage;
    private ZYViewPager viewPager;
    private DownloadPagerAdapter pagerAdapter;

    ChapterDownloadTask downloadTask;
    private ArrayList<CartoonDownloadItem> pendingDownloads;

    /**
     * Created with this activity at field initialisation and handed to downloadingView in
     * initPages.
     */
    private CartoonDownloadCallback listener = new DownloadChapterCallback(this);

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // msg.obj is the chapter list. A cancelable dialog stays up while the
            // ChapterDownloadTask built from that list runs, and the task is kept in downloadTask.
            case 201: // 生成下载章节列表
                APP.showCancelableDialog(getString(R.string.dealing_tip), new DownloadCancelListener(this), null);

                downloadTask = new ChapterDownloadTask(bookId, (ArrayList<Integer>) msg.obj);
                downloadTask.start();
                break;
            case 202: //下载等待队列完成
                // Closes the dialog, then gives the same task list to both pages before
                // DownloadManager starts downloads for this book.
                hideProgressDialog();
                downloadedView.onTasksAdded((ArrayList<DownloadTask2>) msg.obj);
                downloadingView.onTasksAdded((ArrayList<DownloadTask2>) msg.obj);

                CartoonDownloadManager.getInstance().resumeDownload(bookId);
                break;
            case 910008:
            case 910009:
                // Guards against a message arriving while downloadingView is still null.
                if(downloadingView != null) {
                    downloadingView.hideLoading();
                }
                // 910008 and 910009 share this path. msg.obj is cast to CartoonInfo and may be
                // null, which onChaptersLoaded handles.
                onChaptersLoaded((CartoonInfo) msg.obj);
                break;
            case 910010:
                if(downloadingView != null) {
                    downloadingView.hideLoading();
                }
                break;
            case 910026:
                // showNetAlert only prompts when this book still has waiting downloads.
                showNetAlert();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cartoon_download_layout_new);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, bookId and url stay null and pageType stays 0.
            bookId = bundle.getString("bookId");
            pageType = bundle.getInt("toType", 0);
            url = bundle.getString("url");
        }

        initTitleBar();
        viewPager = (ZYViewPager) findViewById(R.id.cart_down_view_pager);
        pagerAdapter = new DownloadPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        tabLayout = (TabLayout) findViewById(R.id.public_tablayout);
        TabLayoutHelper.bindViewPager(tabLayout,viewPager);
        initTabs();

        // Created before any chapter-load message can reach onChaptersLoaded, which passes this
        // list to downloadedView.
        pendingDownloads = new ArrayList<CartoonDownloadItem>();

        initPages();
        // initPages already chose currentPage from the same pageType, so the starting item and
        // currentPage agree.
        viewPager.setCurrentItem(pageType);
    }

    private void initTabs(){
        List<String> titles = new ArrayList<String>(2);
        titles.add(getResources().getString(R.string.chapter_download_add));
        titles.add(getResources().getString(R.string.chapter_download));
        TabLayoutHelper.setTabTitles(tabLayout,titles);
        TabLayoutHelper.selectTab(tabLayout,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both pages are built in onCreate, so they exist here and each refreshes on resume.
        downloadedView.onResume();
        downloadingView.onResume();
    }

    @Override
    public void finish() {
        // The book is released from DownloadRepository on every finish, before the exit animation
        // is applied.
        DownloadRepository.getInstance().releaseBook(bookId);
        super.finish();
        Util.overridePendingTransition(this,
                R.anim.push_right_in, R.anim.push_right_out);
    }

	@Override
	protected void onDownloadMessage(DownloadTask2 event) {
        // Events for other books are ignored. Every matching event goes to both pages.
        if (event != null && bookId.equals(event.bookId)) {
            downloadedView.onDownloadEvent(event);
            downloadingView.onDownloadEvent(event);
        }
	}

    private void initPages(){
        pageViews = new ArrayList<View>();

        downloadedView = new CartoonDownloadDeletePage(this, bookId);
        // downloadingView takes a reference to downloadedView, so downloadedView must be created
        // first.
        downloadingView = new DownloadingView(this, bookId,downloadedView);
        downloadingView.setCallback(listener);

        downloadingView.startDownload();
        pageViews.add(downloadingView.getRootView());

        pageViews.add(downloadedView.getRootView());

        // The order of pageViews sets the pager positions: 0 is the downloading page and 1 the
        // downloaded page, matching the pageType values.
        pagerAdapter.setPageViews(pageViews);

        switch (pageType) {
            case 0:
                currentPage = downloadingView;
                break;
            case 1:
                currentPage = downloadedView;
                break;
        }
    }

    private void initTitleBar() {
        titleBar = (ZYTitleBar) findViewById(R.id.public_top);
        titleBar.setTitleRes(R.string.market_manage);
    }

    /**
     * Called from onPageSelected so that pageType and currentPage follow the user's swipes. The
     * mapping is the same as in initPages.
     */
    private void setPageType(int type) {
        pageType = type;
        switch (pageType) {
            case 0:
                currentPage = downloadingView;
                break;
            case 1:
                currentPage = downloadedView;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Off page 0, downloadedView gets the first chance at the key. If handleBack consumes it,
        // the activity stops there; otherwise default handling runs. Only the back key is offered
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageType != 0) {// downloaded view
            if (downloadedView.handleBack()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showNetAlert() {
        // A waiting count of zero shows no prompt. The user's choice goes to
        // DownloadStateListener.
        if (CartoonDownloadManager.getInstance().getTaskCount(bookId) > 0) {
            CartoonSelectionHelper.checkNetwork(this,
                    R.array.cartoon_download_net_alert2,
                    new DownloadStateListener(this), new Boolean[] {
                    false, true, false
                    });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setPageType(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    final void saveChapters(CartoonInfo info) {
        List<CartoonChapter> chapters = (info == null ? null : info.getChapters());
        int size = (chapters == null ? 0 : chapters.size());
        CartoonChapter bean;
        ArrayList<DownloadTask2> tasks = new ArrayList<DownloadTask2>();
        pendingDownloads.clear();
        DownloadRepository.getInstance().load(bookId);
        for (int i = 0; i < size; i++) {
            bean = chapters.get(i);
            if (bean.isDownloaded()) {
                CartoonDownloadItem c = new CartoonDownloadItem();
                c.bookId = bookId;
                c.title = bean.title;
                c.chapterId = bean.chapterId;
                c.pageCount = bean.pageCount;
                pendingDownloads.add(c);
            } else if (!CartoonDownloadManager.getInstance().isInQueue(bookId, bean.chapterId)) {
                String link = DownloadRepository.getInstance().getChapterUrl(bookId, bean.chapterId);
                if (!TextUtils.isEmpty(link)) {
                    tasks.add(CartoonDownloadManager.getInstance()
                            .createTask(bookId, bean.chapterId, "", link));
                }
            }
        }

        if (tasks.size() > 0) {
            CartoonDownloadManager.getInstance().addTasks(bookId, tasks, 2);
        }

        if (pendingDownloads.size() >= 2) {
            Collections.sort(pendingDownloads, new ChapterComparator(this));
        }
    }

    /**
     * Both pages get the same chapter list, but only downloadedView also receives
     * pendingDownloads. For example, a null result gives list == null: both pages get null,
     * currentPage refreshes, and then the empty state is shown.
     */
    private void onChaptersLoaded(CartoonInfo result) {
        List<CartoonChapter> list = result == null ? null : result.getChapters();

        downloadedView.setChapters(list, pendingDownloads);
        downloadingView.setChapters(list, null);

        currentPage.refresh();
        if (list == null || list.size() < 1) {
            downloadingView.showLoadError();
        }
    }

    /**
     * Serves a fixed list of prebuilt page views. The list is held by reference as passed to
     * setPageViews.
     */
    class DownloadPagerAdapter extends PagerAdapter {
        private List<View> views;

        public DownloadPagerAdapter() {
        }

        public void setPageViews(List<View> view) {
            views = view;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero pages until setPageViews has been called.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is itself the key returned by instantiateItem, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // The same View instance is added each time its position is instantiated. No new view
            // is inflated.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Skips removal when the position is beyond the current list size.
            if (position < views.size()) {
                container.removeView(views.get(position));
            }
        }
    }
}
