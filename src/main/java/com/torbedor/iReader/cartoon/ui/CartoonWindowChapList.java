/*
 * A sliding window that lists a cartoon's chapters in a one-page view pager, under a title bar
 * with a sort button and a tab strip. build() stores the tab titles and colors, then initView
 * inflates the layout and sizes the panel to a share of the screen width. It then sets the
 * background, creates the list with a loading overlay, and starts a CartoonDownloadTask that
 * reports back through chapterLoadCallback. onChapterListLoaded fills the adapter, reorders it by
 * the book's stored sort order and scrolls to the reading chapter, or turns the overlay into a
 * retry prompt. The static accessors let the separate listener classes reach private methods such
 * as postToHandler, showDialog and deleteCloudBookmark.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.IreaderViewPager;
import com.torbedor.iReader.View.box.ZYTabView;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonDownloadCallback;
import com.torbedor.iReader.cartoon.CartoonDownloadTask;
import com.torbedor.iReader.cartoon.CartoonDownloadTask.ChapterListLoadParams;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.CartoonInfo;
import com.torbedor.iReader.guide.GuideUtil;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadConfigHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.window.AbsGestureWindow;
import com.torbedor.iReader.ui.window.WindowControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.image.StringUtils;
import cloud.sync.CloudHelper;
import cloud.sync.CloudSyncManager;

public class CartoonWindowChapList
        extends AbsGestureWindow
{
    /**
     * selectedTabIndex starts from this value and is static, so the last chosen tab is shared by
     * every instance of this window.
     */
    public static int defaultTabIndex = 0;
    public static int selectedTabIndex = CartoonWindowChapList.defaultTabIndex;
    /**
     * This is the share of the screen width the panel uses in landscape; PORTRAIT_WIDTH_RATIO
     * applies otherwise, including square screens.
     */
    private static final float LANDSCAPE_WIDTH_RATIO = 0.618F;
    private static final float PORTRAIT_WIDTH_RATIO = 0.8875F;
    /**
     * These are filled by setColors. An empty backgroundUrl makes initBackground use the plain
     * backgroundColor.
     */
    public String backgroundUrl;
    public int backgroundColor;
    public int fontColor;
    ChapterItemAdapter chapterAdapter;
    ZYMenuPopWindow menuWindow;
    /**
     * This is the chapter being read. It marks the current chapter in the adapter and picks the
     * first scroll position once chapters arrive.
     */
    int chapterId;
    private ViewGroup chapListGroup;
    private ListView chapterListView;
    /**
     * The book id is a decimal string; initChapterList passes it to Integer.parseInt.
     */
    String bookId;
    int loadingFlag = 0;
    private String bookName;
    TextView sortButton;
    ZYTabView tabView;
    private IreaderViewPager viewPager;
    /**
     * These are the views hosted by the pager; initChapterList adds a single FrameLayout holding
     * the list and the loading overlay.
     */
    private List<View> pages;
    private ZYTitleBar titleBar;
    private View loadingView;
    /**
     * These are string resource ids for the tabs. initView divides the panel width by their count,
     * so initTabs must set a non-empty array first.
     */
    private int[] tabTitles;
    private CartoonWindowChapList.ChapterPagerAdapter pagerAdapter;

    // Static accessors used by the listener classes of this window.
    static void postMessage(final CartoonWindowChapList list, final int what, final Object obj) {
        list.postToHandler(what, obj);
    }

    /**
     * This hands the result straight to onChapterListLoaded on the calling thread, without going
     * through the application handler as postMessage does.
     */
    static void deliverChapterList(final CartoonWindowChapList list, final CartoonInfo cartoonInfo) {
        list.onChapterListLoaded(cartoonInfo);
    }

    static void showTipDialog(final CartoonWindowChapList list, final String message) {
        list.showDialog(message);
    }

    /**
     * This deletes one bookmark from cloud sync only; it does nothing when bookId is empty.
     */
    static void deleteBookmark(final CartoonWindowChapList list, final String bookId, final BookMark bookMark) {
        list.deleteCloudBookmark(bookId, bookMark);
    }
    
    public CartoonWindowChapList(final Context context) {
        super(context);
    }
    
    /**
     * Of the four constructors, only this one sets chapterId, bookId and bookName, which initView
     * and initChapterList read during build.
     */
    public CartoonWindowChapList(final Context context, final int chapterId, final String bookId, final String bookName) {
        super(context);
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.bookName = bookName;
    }
    
    public CartoonWindowChapList(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public CartoonWindowChapList(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
    }
    
    /**
     * The window is created on the application context and shown through windowControl under id
     * 900000008. The instance is returned so callers can later call setReadingChapterId or
     * refresh.
     */
    public static CartoonWindowChapList openChapterList(final WindowControl windowControl, final int chapterId, final String bookId, final String bookName) {
        final CartoonWindowChapList cartoonWindowChapList = new CartoonWindowChapList(APP.getAppContext(), chapterId, bookId, bookName);
        windowControl.show(900000008, cartoonWindowChapList);
        return cartoonWindowChapList;
    }
    
    /**
     * The order matters: initTabs stores tabTitles and fontColor, and initView reads both.
     */
    @Override
    public void build(final int id) {
        super.build(id);
        this.disableFocus();
        this.enableAnimation();
        this.initTabs();
        this.initView();
    }
    
    /**
     * This sets a single tab titled read_chap. The colors come from resources with an empty
     * background URL, so initBackground later uses the solid color.
     */
    private void initTabs() {
        final int[] array = new int[1];
        array[0] = R.string.read_chap;
        this.setTabs(array);
        this.setColors(APP.getResources().getColor(R.color.cartoon_download_bg), APP.getResources().getColor(R.color.font_tab_normal_text), "");
    }
    
    /**
     * The list, adapter and loading view are all created before the download task starts, so its
     * callback finds them in place.
     */
    private void initView() {
        final ViewGroup viewGroup = (ViewGroup)this.mInflater.inflate(R.layout.cartoon_window_chapter, (ViewGroup)null);
        this.chapListGroup = (ViewGroup)viewGroup.findViewById(R.id.cartoon_chap_list_group);
        this.titleBar = (ZYTitleBar)viewGroup.findViewById(R.id.public_title);
        ReadConfigHelper.applyTitleTheme(this.titleBar, ReadConfigHelper.getTheme());
        this.tabView = (ZYTabView)viewGroup.findViewById(R.id.aliquot_ex);
        this.viewPager = (IreaderViewPager)viewGroup.findViewById(R.id.cartoon_chapter_viewpager);
        ReadConfigHelper.applyPagerTheme(this.viewPager, ReadConfigHelper.getTheme());
        this.initTitleBar();
        // The selected tab color follows night mode; unselected tabs use fontColor.
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            this.tabView.setSelectedTabColor(APP.getResources().getColor(R.color.neight_md_text_color));
        }
        else {
            this.tabView.setSelectedTabColor(APP.getResources().getColor(R.color.md_text_color));
        }
        this.tabView.setUnSelectedTabColor(this.fontColor);
        this.tabView.buildTab(this.tabTitles);
        // Divider color: the font color with a tenth of its alpha.
        final int divColor = (int)(0.1f * (this.fontColor >>> 24)) << 24 | 0xFFFFFF & this.fontColor;
        this.tabView.setDivColor(divColor);
        this.tabView.setIndexSelected(CartoonWindowChapList.selectedTabIndex);
        viewGroup.findViewById(R.id.chap_list_div).setBackgroundColor(divColor);
        // This adapter is replaced in initChapterList; until pages is created, its getCount
        // returns 0.
        this.pagerAdapter = new ChapterPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
        // The portrait ratio is used unless the screen is wider than tall. For example, 1080×1920
        // gives 0.8875 × 1080 = 958 px, and 1920×1080 gives 0.618 × 1920 = 1186 px.
        float portrait_WIDTH_RATIO = PORTRAIT_WIDTH_RATIO;
        final DisplayMetrics metrics;
        // The display metrics come from the current ActivityBase's own resources when one exists,
        // otherwise from this view's resources.
        if (APP.getCurrActivity() != null && APP.getCurrActivity() instanceof ActivityBase) {
            metrics = ((ActivityBase)APP.getCurrActivity()).getActivityResources().getDisplayMetrics();
        }
        else {
            metrics = this.getResources().getDisplayMetrics();
        }
        if (metrics.widthPixels > metrics.heightPixels) {
            portrait_WIDTH_RATIO = LANDSCAPE_WIDTH_RATIO;
        }
        // The indicator width is the panel width split evenly among the tabs, with integer
        // division; with one tab it spans the whole panel.
        this.tabView.setSelectDivWith((int)(portrait_WIDTH_RATIO * metrics.widthPixels) / this.tabTitles.length);
        this.addRoot(viewGroup, new LinearLayout.LayoutParams((int)(portrait_WIDTH_RATIO * metrics.widthPixels), LinearLayout.LayoutParams.MATCH_PARENT));
        this.initBackground();
        this.initChapterList();
        this.showLoading();
        // The results of this chapter list download come back through chapterLoadCallback.
        final ChapterListLoadParams chapterListLoadParams = new ChapterListLoadParams(true, false, this.bookId);
        final CartoonDownloadTask cartoonDownloadTask = new CartoonDownloadTask(chapterListLoadParams);
        cartoonDownloadTask.setCallback(this.chapterLoadCallback);
        cartoonDownloadTask.start();
    }
    
    /**
     * The array is stored as given; it must be set before initView runs.
     */
    public void setTabs(final int[] tabTitles) {
        this.tabTitles = tabTitles;
    }
    
    public void setColors(final int backgroundColor, final int fontColor, final String backgroundUrl) {
        this.backgroundColor = backgroundColor;
        this.fontColor = fontColor;
        this.backgroundUrl = backgroundUrl;
    }
    
    /**
     * The sort button label follows the order stored for this book: ascending shows
     * cartoon_chapter_sort, otherwise cartoon_chapter_sort_r. Clicks go to SortOrderClickListener.
     */
    private void initTitleBar() {
        this.titleBar.setTitleText(StringUtils.formatTitle(this.bookName));
        Util.setContentDesc(this.titleBar.getTitleView(), "book_name");
        final boolean ascending = CartoonHelper.isAscending(this.bookId);
        this.sortButton = this.titleBar.addRightTextView("", new SortOrderClickListener(this));
        this.titleBar.hideIcon();
        this.sortButton.setTextSize(18.0f);
        this.titleBar.getTitleView().setPadding(this.getResources().getDimensionPixelSize(R.dimen.title_left_padding), 0, 0, 0);
        if (ascending) {
            this.sortButton.setText(R.string.cartoon_chapter_sort);
            Util.setContentDesc(this.sortButton, "in_order");
        }
        else {
            this.sortButton.setText(R.string.cartoon_chapter_sort_r);
            Util.setContentDesc(this.sortButton, "reverse_order");
        }
    }
    
    /**
     * Without a URL the group gets the solid color. With one, only a bitmap VolleyLoader returns
     * right away is used; a null result leaves the background as it was.
     */
    private void initBackground() {
        if (TextUtils.isEmpty(this.backgroundUrl)) {
            this.chapListGroup.setBackgroundColor(this.backgroundColor);
        }
        else {
            final Bitmap value = VolleyLoader.getInstance().get(APP.getAppContext(), this.backgroundUrl);
            if (value != null) {
                final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                final Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(bitmap);
                final BitmapDrawable drawable = new BitmapDrawable(value);
                // Images narrower than 400 px are tiled in both directions; wider ones stretch
                // over the screen-sized bounds.
                if (value.getWidth() < 400) {
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                drawable.setBounds(new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels));
                drawable.draw(canvas);
                this.chapListGroup.setBackgroundDrawable(drawable);
            }
        }
    }
    
    /**
     * This builds the one pager page. The list is added before the loading view, so in the
     * FrameLayout the overlay draws on top of the list while visible.
     */
    private void initChapterList() {
        this.pages = new ArrayList<View>();
        final FrameLayout frameLayout = new FrameLayout(this.getContext());
        (this.chapterListView = new ListView(this.getContext())).setCacheColorHint(0);
        this.chapterListView.setSelector(new ColorDrawable(0));
        this.loadingView = LayoutInflater.from(this.getContext()).inflate(R.layout.loading_anim_layout, (ViewGroup)null);
        this.chapterListView.setCacheColorHint(0);
        this.chapterListView.setSelector(new ColorDrawable(0));
        this.chapterListView.setVerticalScrollBarEnabled(false);
        this.chapterListView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.cartoon_download_devide_line)));
        this.chapterListView.setDividerHeight(1);
        this.chapterListView.setVerticalScrollBarEnabled(false);
        this.chapterListView.setHorizontalScrollBarEnabled(false);
        this.chapterListView.setScrollingCacheEnabled(false);
        this.chapterListView.setFadingEdgeLength(0);
        this.chapterListView.setScrollbarFadingEnabled(false);
        this.chapterListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.chapterListView.setOnItemClickListener(new ChapterItemClickListener3(this));
        // The adapter starts with chapterId as the reading chapter; onChapterListLoaded supplies
        // the chapters later.
        this.chapterAdapter = new ChapterItemAdapter(APP.getAppContext(), this.chapterId);
        this.chapterListView.setAdapter(this.chapterAdapter);
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).gravity = Gravity.RIGHT | Gravity.BOTTOM;
        frameLayout.addView(this.chapterListView);
        frameLayout.addView(this.loadingView);
        // Integer.parseInt throws NumberFormatException when bookId is null or not a decimal
        // integer.
        DBAdapter.getInstance().queryBookID(Integer.parseInt(this.bookId));
        this.pages.add(frameLayout);
        // The adapter is recreated now that pages holds the frame. ViewPager clamps setCurrentItem
        // to the one existing page, so any stored index above 0 lands on page 0.
        this.pagerAdapter = new ChapterPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(CartoonWindowChapList.selectedTabIndex);
    }
    
    /**
     * This needs build to have run, because chapterAdapter is created in initChapterList.
     */
    public void setReadingChapterId(final int currentChapterIndex) {
        this.chapterAdapter.setCurrentChapterIndex(currentChapterIndex);
    }
    
    /**
     * It does nothing until the adapter exists; afterwards it redraws the rows so changes such as
     * a new reading chapter show.
     */
    public void refresh() {
        if (this.chapterAdapter != null) {
            this.chapterAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * A null bookmark opens nothing. Otherwise the bookmark menu pops up anchored at view, and
     * BookmarkItemClickListener2 acts on the chosen item for that bookmark.
     */
    public void showMenu(final BookMark bookMark, final View view) {
        if (bookMark != null) {
            (this.menuWindow = new ZYMenuPopWindow(this.getContext(), IMenu.initMenuMark())).setOnItemClick(new BookmarkItemClickListener2(this, bookMark));
            this.menuWindow.show(view);
        }
    }
    
    /**
     * This sends one cloud delete for the key built from the book id and the bookmark's position.
     */
    private void deleteCloudBookmark(final String s, final BookMark bookMark) {
        if (!StringUtils.isEmpty(s)) {
            final String combineKey = CloudHelper.combineKey(s, bookMark.position);
            final ArrayList<String> list = new ArrayList<String>();
            list.add(combineKey);
            CloudSyncManager.getInstance().syncDeleteMarks(1, s, list);
        }
    }
    
    /**
     * The dialog's button presses go to BookmarkDeleteListener.
     */
    private void showDialog(final String s) {
        APP.showDialog_custom(APP.getString(R.string.tanks_tip), s, R.array.alert_btn_d, new BookmarkDeleteListener(this), true, null);
    }
    
    /**
     * This queues a cloud delete of the keys of every bookmark stored for the book and returns the
     * book's database id. It returns 0 when the id string is empty or no book row matches. A book
     * with no bookmarks still triggers syncDeleteNotes, with an empty list.
     */
    final long deleteBookmarkNotes(final String s) {
        final long n = 0L;
        long bookDbId;
        if (StringUtils.isEmpty(s)) {
            bookDbId = n;
        }
        else {
            final BookItem queryBookID = DBAdapter.getInstance().queryBookID(Integer.parseInt(s));
            if (queryBookID == null) {
                bookDbId = 0L;
            }
            else {
                final ArrayList<String> list = new ArrayList<String>();
                final ArrayList<BookMark> queryBookMarksA = DBAdapter.getInstance().queryBookMarksA(queryBookID.mID);
                int markCount;
                if (queryBookMarksA == null) {
                    markCount = 0;
                }
                else {
                    markCount = queryBookMarksA.size();
                }
                for (int i = 0; i < markCount; ++i) {
                    list.add(CloudHelper.combineKey(s, queryBookMarksA.get(i).position));
                }
                CloudSyncManager.getInstance().syncDeleteNotes(s, 1, list);
                bookDbId = queryBookID.mID;
            }
        }
        return bookDbId;
    }
    
    final void showEmptyBookmarks() {
        final ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(APP.getAppContext()).inflate(R.layout.loading_anim_layout, (ViewGroup)null);
        final ImageView imageView = (ImageView)viewGroup.findViewById(R.id.loading_anim_image);
        final TextView textView = (TextView)viewGroup.findViewById(R.id.loading_anim_txt);
        imageView.setImageResource(R.drawable.bookmarks_empty_icon);
        textView.setText(R.string.tip_book_no_mark);
    }
    
    /**
     * The event is not handled here; ChapListEventRunnable runs it later on the application
     * handler's thread.
     */
    private void postToHandler(final int eventId, final Object payload) {
        IreaderApplication.getInstance().getHandler().post(new ChapListEventRunnable(this, eventId, payload));
    }
    
    /**
     * This receives the download result. A null result or an empty chapter list shows the error
     * prompt. The title changes only when bookName is non-null, and it prefers displayName when
     * that is non-empty.
     */
    private void onChapterListLoaded(final CartoonInfo cartoonInfo) {
        this.hideLoading();
        if (cartoonInfo != null && cartoonInfo.bookName != null) {
            String displayName;
            if (!TextUtils.isEmpty(cartoonInfo.displayName)) {
                displayName = cartoonInfo.displayName;
            }
            else {
                displayName = cartoonInfo.bookName;
            }
            this.titleBar.setTitleText(StringUtils.formatTitle(displayName));
        }
        List<CartoonChapter> chapters;
        if (cartoonInfo == null) {
            chapters = null;
        }
        else {
            chapters = cartoonInfo.getChapters();
        }
        if (chapters != null && chapters.size() > 0) {
            // Collections.reverse reorders the list returned by getChapters in place before the
            // adapter receives it.
            if (CartoonHelper.isAscending(this.bookId)) {
                Collections.reverse(chapters);
            }
            this.chapterAdapter.setChapters(chapters);
            final int size = chapters.size();
            // Position of the reading chapter, or the top if it is not in the list.
            int i = 0;
            // For example, chapter ids 5, 6, 7 with chapterId 6 stop at i = 1, while chapterId 9
            // runs past the end and i is reset to 0.
            while (true) {
                if (i >= size) {
                    i = 0;
                    break;
                }
                if (this.chapterId == chapters.get(i).chapterId) {
                    break;
                }
                ++i;
            }
            int selection = i;
            if (i < 0) {
                selection = 0;
            }
            // This puts the reading chapter a third of the way down the list. An unmeasured list
            // has height 0, which places it at the top.
            this.chapterListView.setSelectionFromTop(selection, this.chapterListView.getMeasuredHeight() / 3);
            if (GuideUtil.isGuideNeeded() && CartoonHelper.isChapterGuideNeeded()) {
                return;
            }
        }
        else {
            this.showLoadError();
        }
    }
    
    /**
     * Shows only the progress indicator.
     */
    final void showLoading() {
        // This also hides the error icon and text that showLoadError may have made visible, so a
        // retry shows only the progress indicator.
        this.loadingView.setVisibility(View.VISIBLE);
        final TextView textView = (TextView)this.loadingView.findViewById(R.id.loading_anim_txt);
        final ImageView imageView = (ImageView)this.loadingView.findViewById(R.id.loading_anim_image);
        final View viewById = this.loadingView.findViewById(R.id.loading_progress);
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        viewById.setVisibility(View.VISIBLE);
    }
    
    private void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
    }
    
    /**
     * This turns the overlay into a retry prompt: the progress is hidden, the error icon and text
     * are shown, and a tap on the text goes to ChapListDownloadClickListener.
     */
    private void showLoadError() {
        final ImageView imageView = (ImageView)this.loadingView.findViewById(R.id.loading_anim_image);
        final TextView textView = (TextView)this.loadingView.findViewById(R.id.loading_anim_txt);
        final View viewById = this.loadingView.findViewById(R.id.loading_progress);
        viewById.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.cartoon_chapter_error_prompt);
        final String string = this.getResources().getString(R.string.cartoon_chapter_load_error);
        // Without a comma, indexOf returns -1, so the span starts at 0 and colors the whole text.
        final SpannableStringBuilder text = new SpannableStringBuilder(string);
        // Highlight the text after the first comma.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#e8554d")), 1 + string.indexOf(44), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new ChapListDownloadClickListener(this));
        this.loadingView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Position 1 shows the sort button and slides it in from one button-width to the right. Any
     * other position slides it out to the right, hands its end to TabAnimationListener, and logs
     * bookmark_view. setFillAfter keeps the end offset after the 300 ms run.
     */
    public void animateTab(final int position) {
        if (position == 1) {
            this.sortButton.setVisibility(View.VISIBLE);
            final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(300L);
            animation.setFillAfter(true);
            this.sortButton.startAnimation(animation);
        }
        else {
            final TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation2.setDuration(300L);
            animation2.setFillAfter(true);
            animation2.setAnimationListener(new TabAnimationListener(this));
            this.sortButton.startAnimation(animation2);
            BEvent.event("bookmark_view");
        }
    }
    
    @Override
    protected boolean contains(final float x, final float y) {
        return true;
    }
    
    /**
     * This is the callback given to the download task in initView; it holds this window so results
     * can reach it.
     */
    CartoonDownloadCallback chapterLoadCallback = new ChapListEventListener(this);
    /**
     * This is set on the pager in initView and sees page changes.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ChapListPageChangeListener(this);
    
    /**
     * The adapter serves the views in pages directly; each view is also its own key object, so
     * isViewFromObject compares identities.
     */
    class ChapterPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount() {
            int size;
            if (CartoonWindowChapList.this.pages == null) {
                size = 0;
            }
            else {
                size = CartoonWindowChapList.this.pages.size();
            }
            return size;
        }
        
        @Override
        public boolean isViewFromObject(final View view, final Object o) {
            return view == o;
        }
        
        @Override
        public void destroyItem(final ViewGroup viewGroup, final int position, final Object o) {
            // The view is only detached from the pager and stays in pages, so instantiateItem can
            // add it again.
            viewGroup.removeView(CartoonWindowChapList.this.pages.get(position));
        }
        
        @Override
        public int getItemPosition(final Object o) {
            // The default keeps existing pages in place when notifyDataSetChanged is called.
            return super.getItemPosition(o);
        }
        
        @Override
        public CharSequence getPageTitle(final int position) {
            return "";
        }
        
        @Override
        public Object instantiateItem(final ViewGroup viewGroup, final int position) {
            final View view = CartoonWindowChapList.this.pages.get(position);
            View item;
            if (view == null) {
                item = null;
            }
            else {
                if (view.getParent() != null) {
                    ((ViewGroup)view.getParent()).removeView(view);
                }
                viewGroup.addView(view);
                item = view;
            }
            return item;
        }
    }
}
