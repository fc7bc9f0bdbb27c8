/*
 * Shows a comic's chapter list and its bookmarks as two swipeable pages, with a tab strip and a
 * sort button in the title bar. onCreate reads the intent, builds both pages and starts a
 * CartoonDownloadTask; the loaded CartoonInfo arrives through onHandleMessage and fills the
 * chapter list. Download progress events repaint only the visible row they concern. The pager, the
 * tab labels and the indicators stay in step through selectTab, which both tab clicks and page
 * swipes reach. Bookmark rows are read once from DBAdapter when the pages are built.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonDownloadCallback;
import com.torbedor.iReader.cartoon.CartoonDownloadTask;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.CartoonInfo;
import com.torbedor.iReader.guide.GuideUtil;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;

import cloud.sync.CloudHelper;
import cloud.sync.CloudSyncManager;
import cartoondownload.DownloadTask2;
import app.image.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityCartoonChapters extends CartoonDownloadActivityBase implements ViewPager.OnPageChangeListener {
	/**
	 * Id of the chapter being read; it is matched against chapter ids to choose the row to
	 * highlight and scroll to.
	 */
	int readingChapterId;
    Button sortButton;
	private ZYTitleBar titleBar;
	String cartoonId;
	private String bookName;
    /**
     * Fifteen dip converted to pixels in onCreate.
     */
    private int margin;
    private int savedPosition;
    ZYViewPager viewPager;
    private ChapterPagerAdapter pagerAdapter;
    TextView chaptersLabel;
    TextView bookmarkLabel;
    private View chaptersIndicator;
    private View bookmarkIndicator;
    FrameLayout downloadIcon;
    private FrameLayout chaptersContainer;
    private FrameLayout bookmarksContainer;
    private ListView chapterListView;
    private ListView bookmarkListView;
    private View loadingView;
    /**
     * Page views in tab order: index 0 is the chapter container and index 1 the bookmark
     * container, so a pager position is also a tab index.
     */
    private ArrayList<View> pages;
    ChapterItemAdapter chapterAdapter;
    BookmarkAdapter bookmarkAdapter;
    /**
     * Null when the book row is missing from the database, which shows the empty-bookmark
     * placeholder.
     */
    List<BookMark> bookmarks;
    CartoonDownloadCallback downloadCallback = new ChaptersDownloadCallback(this);
    
	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		// Both message codes carry a CartoonInfo in msg.obj (possibly null) and take the same
		// path.
		switch (msg.what) {
		case 910008:
			onChaptersLoaded((CartoonInfo) msg.obj);
			break;
		case 910009:
			onChaptersLoaded((CartoonInfo) msg.obj);
			break;
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// The order below matters: parseIntent must run before setupTitleBar, which reads bookName
    	// and cartoonId. The pager adapter must exist before setupListViews calls setPages.
    	// showLoading needs the loadingView that setupListViews creates.
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.cartoon_chapter_layout);
    	margin = Util.dipToPixel2(getApplicationContext(), 15);
    	parseIntent(getIntent());
    	setupTitleBar();
        viewPager = (ZYViewPager) findViewById(R.id.cart_down_view_pager);
    	this.pagerAdapter = new ChapterPagerAdapter();
    	viewPager.setAdapter(pagerAdapter);
    	viewPager.setOnPageChangeListener(this);
        chaptersLabel = (TextView) findViewById(R.id.cart_down_chapters_label);
        bookmarkLabel = (TextView) findViewById(R.id.cart_down_bookmark_label);
        this.bookmarkLabel.setOnClickListener(this.tabClickListener);
        this.chaptersLabel.setOnClickListener(this.tabClickListener);
        this.chaptersLabel.setSelected(true);
        chaptersIndicator = findViewById(R.id.cart_down_indicator_chapters);
        bookmarkIndicator = findViewById(R.id.cart_down_indicator_bookmark);
        chaptersIndicator.setSelected(true);
        setupListViews();
        showLoading();
		// The list loads asynchronously; until the result reaches onChaptersLoaded, the loading
		// view covers the chapter page.
		CartoonDownloadTask task = new CartoonDownloadTask(new CartoonDownloadTask.ChapterListLoadParams(true, false, this.cartoonId));
        task.setCallback(downloadCallback);
        task.start();
    }
    
    private View.OnClickListener tabClickListener = new ChaptersTabClickListener(this);
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reuses the existing list instead of reloading: only the highlighted chapter and the
		// scroll position change, with that chapter's row placed a third of the way down the list.
		parseIntent(intent);
		this.chapterAdapter.setCurrentChapterIndex(this.readingChapterId);
		this.chapterAdapter.notifyDataSetChanged();
		this.chapterListView.setSelectionFromTop(findChapterPosition(this.readingChapterId), this.chapterListView.getMeasuredHeight() / 3);
	}

	private int findChapterPosition(int chapterId) {
		List<CartoonChapter> chapters = this.chapterAdapter.getChapters();
		for (int i = 0; i < chapters.size(); i++) {
			if (chapters.get(i).chapterId == chapterId) return i;
		}
		return 0;
	}

	private void parseIntent(Intent intent) {
    	// Without extras the previous field values remain; a missing readingChapterId key gives 0
    	// through Bundle.getInt.
    	Bundle b = intent == null? null : intent.getExtras();
    	if (b != null) {
    		this.cartoonId = b.getString("cartoonId");
        	this.bookName = b.getString("bookName");
        	this.readingChapterId = b.getInt("readingChapterId");
    	}
    }
    
	@Override
    protected void onDownloadMessage(DownloadTask2 ev) {
    	// Updates happen only while the chapter tab is selected; otherwise the rows refresh later
    	// through notifyDataSetChanged, as in onResume.
    	if (ev != null && this.chaptersLabel.isSelected()) {
    		int count = this.chapterListView.getChildCount();
    		for (int i = 0; i < count; i++) {
    			// Only rows currently on screen are checked, each carrying its CartoonChapter
    			// under R.id.tag_key. The first row matching both chapter id and cartoon id is
    			// rebound with the event status, avoiding a full adapter refresh.
    			final View v = this.chapterListView.getChildAt(i);
    			final CartoonChapter chap = (CartoonChapter) v.getTag(R.id.tag_key);
    			if (ev.chapterId == chap.chapterId && chap.bookId.equals(ev.bookId)) {
    				this.chapterAdapter.bindChapterView(v, chap, ev.info);
    				return;
    			}
    		}
    	}
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws chapter rows on return so they show any state that changed while this screen was
		// hidden.
		this.chapterAdapter.notifyDataSetChanged();
	}
	
	private void setupTitleBar() {
		titleBar = (ZYTitleBar) findViewById(R.id.public_title);
		// The sort button names the order it switches to: when the list is reversed it offers
		// cartoon_chapter_sort with content description "in_order", otherwise the reverse label.
		boolean reverseOrder = CartoonHelper.isReverseOrder(cartoonId);
		ZYTitleBar bar = titleBar.setTitleText(StringUtils.formatBookName(bookName)).addRightTextListener(
				R.id.titte_tv_sort, "", new ChapterSortClickListener(this));
		sortButton = (Button) bar.findView(R.id.titte_tv_sort);
		sortButton.setTextSize(18);
		sortButton.setBackgroundResource(R.drawable.cartoon_title_right_selector);
		if (reverseOrder) {
			sortButton.setText(R.string.cartoon_chapter_sort);
			Util.setContentDesc(sortButton, "in_order");
		} else {
			sortButton.setText(R.string.cartoon_chapter_sort_r);
			Util.setContentDesc(sortButton, "reverse_order");
		}
	}
	
	private void setupListViews() {
		// Builds the chapter page as list, floating download icon and loading overlay stacked in
		// one FrameLayout; the overlay is added last so it draws on top.
		pages = new ArrayList<View>();
		chaptersContainer = new FrameLayout(getApplicationContext());
    	chapterListView = new ListView(getApplicationContext());
    	loadingView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.
    			loading_anim_layout, null);
    	chapterListView.setCacheColorHint(0);
    	chapterListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	chapterListView.setCacheColorHint(0);
    	chapterListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	chapterListView.setVerticalScrollBarEnabled(false);
    	chapterListView.setDivider(new ColorDrawable(getResources().getColor(R.color.cartoon_download_devide_line)));
    	chapterListView.setDividerHeight(1);
    	chapterListView.setVerticalScrollBarEnabled(false);
    	chapterListView.setHorizontalScrollBarEnabled(false);
    	chapterListView.setScrollingCacheEnabled(false);
    	chapterListView.setFadingEdgeLength(0);
    	chapterListView.setScrollbarFadingEnabled(false);
    	chapterListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    	chapterListView.setOnItemClickListener(new ChapterItemClickListener(this));
    	chapterAdapter = new ChapterItemAdapter(getApplicationContext(), readingChapterId);
    	chapterListView.setAdapter(chapterAdapter);
    	downloadIcon = (FrameLayout) View.inflate(getApplicationContext(), R.layout.
    			cartoon_chapter_download_icon, null);
    	FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 
    			FrameLayout.LayoutParams.WRAP_CONTENT);
    	lps.gravity = Gravity.RIGHT | Gravity.BOTTOM;
    	downloadIcon.setLayoutParams(lps);
    	downloadIcon.setOnClickListener(this.tabClickListener);
    	// Hidden until chapters load successfully, so it never shows over the loading or error
    	// state.
    	downloadIcon.setVisibility(View.GONE);
    	chaptersContainer.addView(chapterListView);
    	chaptersContainer.addView(downloadIcon);
    	chaptersContainer.addView(loadingView);
    	pages.add(chaptersContainer);
    	// cartoonId must parse as an int here, because the book row is looked up by that number.
    	BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(cartoonId));
    	bookmarks = (book == null? null : DBAdapter.getInstance().queryBookMarksA(book.mID));
    	bookmarksContainer = new FrameLayout(getApplicationContext());
    	// An empty or missing bookmark list gets the placeholder page and no ListView, so
    	// bookmarkListView and bookmarkAdapter stay null in that case.
    	if (bookmarks == null || bookmarks.size() <= 0) {
    		showEmptyBookmarks();
    	} else {
    		bookmarkListView =  new ListView(getApplicationContext());
    		bookmarkListView.setCacheColorHint(0);
        	bookmarkListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        	bookmarkListView.setVerticalScrollBarEnabled(false);
        	bookmarkListView.setDivider(new ColorDrawable(getResources().getColor(R.color.cartoon_download_devide_line)));
        	bookmarkListView.setDividerHeight(1);
        	bookmarkListView.setVerticalScrollBarEnabled(false);
        	bookmarkListView.setHorizontalScrollBarEnabled(false);
        	bookmarkListView.setScrollingCacheEnabled(false);
        	bookmarkListView.setFadingEdgeLength(0);
        	bookmarkListView.setScrollbarFadingEnabled(false);
        	bookmarkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        	bookmarkListView.setOnItemClickListener(new BookmarkItemClickListener(this));
        	bookmarkListView.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));
        	bookmarkAdapter = new BookmarkAdapter(getApplicationContext(), cartoonId);
        	bookmarkListView.setAdapter(bookmarkAdapter);
        	bookmarkAdapter.setBookmarks(bookmarks);
        	bookmarksContainer.addView(bookmarkListView);
    	}
    	pages.add(bookmarksContainer);
    	// Hands over both pages at once; the pager shows nothing until this call, since getCount
    	// returns 0 for null pages.
    	this.pagerAdapter.setPages(pages);
	}
	
	private void onChaptersLoaded(CartoonInfo cartoonInfo) {
		// The overlay is hidden first; the error path below makes it visible again with different
		// content.
		hideLoading();
		// The title changes only when the info carries a bookName; a non-empty displayName wins
		// over it.
		if (cartoonInfo != null && cartoonInfo.bookName != null) {
			String name = TextUtils.isEmpty(cartoonInfo.displayName)? cartoonInfo.bookName : 
				cartoonInfo.displayName;
			titleBar.setTitleText(StringUtils.formatBookName(name));
		}
		List<CartoonChapter> chapters = cartoonInfo == null? null : cartoonInfo.getChapters();
		if (chapters == null || chapters.size() <= 0) {
			showLoadError();
		} else {
			// Reverses the loaded list in place when this comic is stored in reverse order, so
			// adapter position follows display order.
			if (CartoonHelper.isReverseOrder(cartoonId)) Collections.reverse(chapters);
			this.chapterAdapter.setChapters(chapters);
			// Finds the reading chapter's display position, e.g. ids [5,6,7] reversed to [7,6,5]
			// with readingChapterId 5 give toPos 2; no match falls back to the first row.
			int toPos = findChapterPosition(this.readingChapterId);
			// Places the target row a third of the way down the measured list height.
			this.chapterListView.setSelectionFromTop(toPos, this.chapterListView.getMeasuredHeight() / 3);
			this.downloadIcon.setVisibility(View.VISIBLE);
			// The download guide is posted 500 ms later on the icon, and only when guides are on
			// and CartoonHelper reports it is needed.
			if (GuideUtil.isGuideEnabled() && CartoonHelper.needDownloadGuide())
			downloadIcon.postDelayed(new RefreshCartoonTask(this), 500);
		}
	}
    
    /**
     * Package-private, so other classes in this package can put the overlay back into its loading
     * state; it resets the text and restarts the frame animation each time.
     */
    final void showLoading() {
    	loadingView.setVisibility(View.VISIBLE);
    	((TextView) loadingView.findViewById(R.id.loading_anim_txt)).
    		setText(R.string.being_paged);
    	ImageView imageView = (ImageView) loadingView.findViewById(R.id.loading_anim_image);
    	imageView.setVisibility(View.VISIBLE);
    	imageView.setImageResource(R.drawable.cartoon_loading_frame);
    	Drawable d = imageView.getDrawable();
    	// The instanceof check also rejects null, so the animation starts only for a
    	// frame-animation drawable.
    	if (d != null && d instanceof AnimationDrawable)
    	((AnimationDrawable) d).start();
    }
    
    private void hideLoading() {
    	loadingView.setVisibility(View.GONE);
    }
    
    /**
     * Reuses the loading overlay as an error panel, so the chapter page needs no separate error
     * view.
     */
    private void showLoadError() {
    	ImageView icon = (ImageView) loadingView.findViewById(R.id.loading_anim_image);
    	TextView text = (TextView) loadingView.findViewById(R.id.loading_anim_txt);
    	icon.setVisibility(View.VISIBLE);
    	icon.setImageResource(R.drawable.cartoon_chapter_error_prompt);
    	String s = getResources().getString(R.string.cartoon_chapter_load_error);
    	SpannableStringBuilder ssb = new SpannableStringBuilder(s);
    	// Colors the text after the first comma, e.g. "a,bc" colors "bc" from index 2; with no
    	// comma indexOf gives -1 and the whole string is colored.
    	ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#e8554d")), s.indexOf(',') + 1, s.length(),
    			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	text.setText(ssb);
    	text.setVisibility(View.VISIBLE);
    	// The error text itself becomes the touch target and is handled by
    	// DownloadAllClickListener.
    	text.setOnClickListener(new DownloadAllClickListener(this));
    	loadingView.setVisibility(View.VISIBLE);
    }
    
    final void showEmptyBookmarks() {
    	// Inflates a fresh placeholder and clears the container first, so calling this again never
    	// stacks placeholders or leaves an old list behind.
    	ViewGroup parent = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.
    			loading_anim_layout, null);
    	ImageView icon = (ImageView) parent.findViewById(R.id.loading_anim_image);
    	TextView text = (TextView) parent.findViewById(R.id.loading_anim_txt);
    	icon.setImageResource(R.drawable.bookmarks_empty_icon);
    	text.setText(R.string.tip_book_no_mark);
    	bookmarksContainer.removeAllViews();
    	bookmarksContainer.addView(parent);
    }
    
    public void showBookmarkMenu(View anchor, final BookMark mark) {
		if (mark != null) {
			// The menu shows IMenu.initMenuMark items; the chosen action goes to
			// BookmarkMenuClickListener together with this bookmark. A null mark opens nothing.
			ZYMenuPopWindow menu = new ZYMenuPopWindow(this, IMenu.initMenuMark());
			menu.setOnItemClick(new BookmarkMenuClickListener(this, mark));
			menu.show(anchor);
		}
	}
    
    final void showAlert(final String act) {
    	// Shows a dialog with the given message, whose button choice is handled by
    	// DeleteAllBookmarksListener.
    	APP.showDialog_custom(APP.getString(R.string.tanks_tip), act, R.array.alert_btn_d, 
    			new DeleteAllBookmarksListener(this), true, null);
    }
    
    public void selectTab(int index) {
    	// Label and indicator follow the same rule: index 0 selects the chapter tab and any other
    	// index selects bookmarks.
    	chaptersLabel.setSelected(index == 0);
    	bookmarkLabel.setSelected(!chaptersLabel.isSelected());
    	chaptersIndicator.setSelected(index == 0);
    	bookmarkIndicator.setSelected(!chaptersIndicator.isSelected());
    	if (index == 0) {
    		sortButton.setVisibility(View.VISIBLE);
    		// Slides the sort button in from one button width to the right; fillAfter keeps it in
    		// its final place.
    		TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            anim.setDuration(300);
            anim.setFillAfter(true);
            sortButton.startAnimation(anim);
    	} else {
    		// Slides the sort button out by one width to the right; its end is handled by
    		// TabSwitchAnimationListener.
    		TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            anim.setDuration(300);
            anim.setFillAfter(true);
            anim.setAnimationListener(new TabAnimationListener(this));
            sortButton.startAnimation(anim);
            // Records a bookmark_view event each time the bookmark tab is selected.
            BEvent.event("bookmark_view");
    	}
    }
    
    @Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int index) {
		// Swipes and tab clicks share selectTab, so labels, indicators and the sort button follow
		// the visible page.
		selectTab(index);
	}
	
	final void syncDeleteBookmark(String cartoonId, final BookMark mark) {
		// An empty id sends nothing.
		if (StringUtils.isEmpty(cartoonId))
			return;
		// The cloud key is built from the cartoon id and the bookmark position, then sent as a
		// one-item delete list with type 1.
		String bmName = CloudHelper.combineKey(cartoonId, mark.position);
		ArrayList<String> deleted = new ArrayList<String>();
		deleted.add(bmName);
		CloudSyncManager.getInstance().syncDeleteMarks(1, cartoonId, deleted);
	}
	
	/**
	 * Gathers the cloud keys of all stored bookmarks for this comic and passes them to
	 * syncDeleteNotes. It returns the book's mID, or 0 when the id is empty or the book row is
	 * missing.
	 */
	final long syncBookmarksToCloud(String cartoonId) {
		if (StringUtils.isEmpty(cartoonId))
			return 0;
		BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(cartoonId));
		if (book == null) return 0;
		ArrayList<String> bookmarks = new ArrayList<String>();
		ArrayList<BookMark> marks = DBAdapter.getInstance().queryBookMarksA(book.mID);
		// A null bookmark list counts as empty, so the key list is still sent, with no entries.
		int count = marks == null? 0 : marks.size();
		for (int i = 0; i < count; i++) {
			bookmarks.add(CloudHelper.combineKey(cartoonId, marks.get(i).position));
		}
		CloudSyncManager.getInstance().syncDeleteNotes(cartoonId, 1, bookmarks);
		return book.mID;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Sets the exit transition after super.finish so it applies to this closing activity.
		Util.overridePendingTransition(APP.getCurrActivity(), R.anim.from_left_in_alpha, 
				R.anim.to_left_out_alpha);
	}
	
	/**
	 * Holds the two prebuilt page views; it never creates views, so the same instances are added
	 * and removed as the pager needs them.
	 */
	class ChapterPagerAdapter extends PagerAdapter {
        private List<View> pages;
        
        public ChapterPagerAdapter() {
        	
        }
        
        public void setPages(List<View> pages) {
        	this.pages = pages;
        	this.notifyDataSetChanged();
        }
        
		@Override
		public int getCount() {
			return pages == null? 0 : pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the page view itself as its key
			// object.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = pages.get(position);
			// Adds the stored view directly; it must not already have a parent, which destroyItem
			// ensures by removing it when the pager drops the page.
			container.addView(v);
			return v;
		}
		
		@Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // The bound check keeps a position beyond the current page list from throwing.
	        if (position < pages.size()) {
	            container.removeView(pages.get(position));
	        }
	    }

	}
	
}
