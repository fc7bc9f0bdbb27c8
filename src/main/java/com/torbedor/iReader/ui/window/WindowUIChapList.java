/*
 * Builds the reading chapter-list drawer: a titled panel holding a tab strip and a ViewPager whose
 * pages the caller supplies. Setters for pages, tabs, style, names and listeners must all run
 * before build. build reads them once to inflate the layout, colour the text and divider, pick the
 * background and size the panel. The public static fields are shared by every instance;
 * currentPage chooses the page and tab that open first. Only an instance built with a BookFactory
 * can register for bulk chapter downloads.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.IreaderViewPager;
import com.torbedor.iReader.View.box.ZYTabView;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadConfigHelper;
import com.torbedor.iReader.tools.Util;

import app.reader.chapter.ChapScrollListener;
import download.ChapDownloadManager;
import download.ChapDownloadTask;
import app.image.StringUtils;

import java.util.List;

public class WindowUIChapList extends AbsGestureWindow {
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Static, so a value written by one list survives into the next list that is built.
	 */
	public static int currentPage = DEFAULT_VALUE;
	public static int savedFirstIndex = DEFAULT_VALUE;
	public static int savedFirstTop = DEFAULT_VALUE;
	public static int savedFirstIndex2 = DEFAULT_VALUE;
	public static int savedFirstTop2 = DEFAULT_VALUE;

	int lastPage = 0;
	/**
	 * Panel width as a share of screen width. Example: a 1080 px portrait screen gives
	 * (int)(1080*0.8875) = 958 px.
	 */
	private static final float PORTRAIT_RATIO = 0.8875f;
	private static final float LANDSCAPE_RATIO = 0.618f;

	private List<View> pagers;
	IreaderViewPager viewPager;
	ZYTabView tabView;
	private ViewGroup groupView;
	private TextView titleView;
	private TextView titleNameView;
	private String bookName;
	private String bookAuthorName;

	public int backgroundColor;
	public int textColor;
	public String backgroundImagePath;
	private ChapScrollListener scrollListener;
	private BookFactory bookInfo;

	public WindowUIChapList(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public WindowUIChapList(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public WindowUIChapList(Context context, BookFactory bookInfo) {
		super(context);
		this.bookInfo = bookInfo;
	}

	/**
	 * A field initializer, so it runs before any constructor body and always has a listener ready
	 * for build.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ChapPageChangeListener(this);
	private PagerAdapter adapter;

	@Override
	protected boolean contains(float x, float y) {
		// Every touch counts as inside this window, wherever it lands.
		return true;
	}

	@Override
	public void build(int style) {
		super.build(style);
		disableFocus();
		enableAnimation();
		ViewGroup groupView = (ViewGroup) mInflater.inflate(R.layout.pop_read_chap_list2, null);

		ReadConfigHelper.applyStyle(groupView, ReadConfigHelper.getStyle());
		this.groupView = (ViewGroup) groupView.findViewById(R.id.chap_list_group);
		titleView = (TextView) groupView.findViewById(R.id.chap_list_title);
		Util.setContentDesc(titleView, "bookname");
		ReadConfigHelper.applyTextStyle(titleView, ReadConfigHelper.getStyle());

		titleNameView = (TextView) groupView.findViewById(R.id.chap_list_title_name);

		// When the language flag is on, the name is converted through core before formatting, so
		// setBookName must be called before build.
		if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
			bookName = core.convertStrFanJian(bookName, 1);
		}
		bookName = StringUtils.formatBookName(bookName);
		titleView.setText(bookName);
		titleView.setTextColor(textColor);
		// With no author, the author line is hidden and the title gains 16 dp of bottom padding to
		// take its place.
		if (StringUtils.isEmpty(bookAuthorName)) {
			titleNameView.setVisibility(View.GONE);
			titleView.setPadding(0, 0, 0, Util.dipToPixel(APP.getAppContext(), 16));
		} else {
			titleNameView.setVisibility(View.VISIBLE);
			titleNameView.setText(bookAuthorName);
		}

		viewPager = (IreaderViewPager) groupView.findViewById(R.id.chapViewPager);
		adapter = new ChapPagerAdapter();
		viewPager.setAdapter(adapter);
		// Opens on the static currentPage; the tab strip below is set to the same index so the two
		// start in step.
		viewPager.setCurrentItem(currentPage);

		tabView = (ZYTabView) groupView.findViewById(R.id.aliquot_ex);
		if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
			tabView.setSelectedTabColor(APP.getResources().getColor(R.color.neight_md_text_color));
		} else {
			tabView.setSelectedTabColor(APP.getResources().getColor(R.color.md_text_color));
		}
		tabView.setUnSelectedTabColor(textColor);
		// tabIndexes must be set before build; a null array throws here and again at the width
		// division.
		tabView.buildTab(tabIndexes);
		// divider color: text color at 10% of its alpha
		int textColorAlpha = (int) ((textColor >>> 24) * 0.1F);
		// The >>> shift avoids sign extension. Example: 0xFF333333 gives alpha 255, then 25 (25.5
		// truncated), so the divider is 0x19333333.
		int divColor = (textColorAlpha << 24) + (textColor & 0xffffff);
		tabView.setDivColor(divColor);
		groupView.findViewById(R.id.chap_list_div).setBackgroundColor(divColor);
		tabView.setIndexSelected(currentPage);
		tabView.setOnTabClickedListener(new ChapTabClickListener(this));

		applyBackground();
		viewPager.setOnPageChangeListener(pageChangeListener);
		float PorL = PORTRAIT_RATIO;
		DisplayMetrics dm = APP.getDisplayMetricsFor(getContext());
		if (dm.widthPixels > dm.heightPixels)
			PorL = LANDSCAPE_RATIO;
		// The cast happens before the integer division. Example: 958 px over 3 tabs gives 319 px
		// per tab.
		int divW = (int) (dm.widthPixels * PorL) / tabIndexes.length;
		tabView.setSelectDivWith(divW);
		addRoot(groupView, new LinearLayout.LayoutParams((int) (dm.widthPixels * PorL), LinearLayout.LayoutParams.MATCH_PARENT));
		checkBulkDownload();
	}

	private int[] tabIndexes;

	/**
	 * Each entry becomes one tab of the strip, and the array's length also sets each tab's width.
	 */
	public void setTabTitles(int... tabIndexes) {
		this.tabIndexes = tabIndexes;
	}

	/**
	 * Both listeners are only stored here; build wires neither of them.
	 */
	public void setListeners(ChapScrollListener l, ChapSelectListener t) {
		this.scrollListener = l;
		chapSelectListener = t;
	}

	public void setPagers(List<View> views) {
		pagers = views;
	}

	/**
	 * Does nothing before build. The adapter keeps PagerAdapter's default item position, so pages
	 * that already exist are not recreated; only the count is read again.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setStyle(int bgColor, int textColor, String bgImagePath) {
		this.backgroundColor = bgColor;
		this.textColor = textColor;
		this.backgroundImagePath = bgImagePath;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setBookAuthorName(String authorName) {
		bookAuthorName = authorName;
	}

	ChapSelectListener chapSelectListener;
	/** The page shown now: 0 the chapters, 1 the bookmarks. */
	int currentIndex;
	download.ChapDownloadListener chapDownloadListener;

	public interface ChapSelectListener {
		public void onChapSelected(int index, int synchFlag);
	}

	class ChapPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// No pager list means no pages, not an error.
			return pagers == null ? 0 : pagers.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Looks the view up by position, so the pagers list must not be reordered while pages
			// are shown.
			container.removeView(pagers.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String string = "";
			return string.toString();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// A null entry produces no page, and null is returned to the pager.
			View v = pagers.get(position);

			if (v == null) {
				return null;
			}

			// A view can have only one parent, so it is detached from any earlier container before
			// being added.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}

	}

	private void applyBackground() {
		// With no image path the group gets a solid colour. If the image cannot be loaded, no
		// background is set and the layout's own background stays.
		if (TextUtils.isEmpty(backgroundImagePath)) {
			groupView.setBackgroundColor(backgroundColor);
		} else {
			Bitmap bitmap = VolleyLoader.getInstance().get(APP.getAppContext(), backgroundImagePath);
			if (bitmap != null) {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				Bitmap tileBitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(tileBitmap);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
				// Images narrower than 400 px repeat in both directions; wider ones are stretched
				// to the screen bounds set below.
				if (bitmap.getWidth() < 400) {
					bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				}
				bitmapDrawable.setBounds(new Rect(0, 0, metrics.widthPixels, metrics.heightPixels));
				bitmapDrawable.draw(canvas);
				groupView.setBackgroundDrawable(bitmapDrawable);
			}
		}
	}

	public void checkBulkDownload() {
		// Only the BookFactory constructor sets bookInfo, so lists built from XML never register a
		// download callback.
		if (bookInfo != null) {
			BookItem book = bookInfo.getBookItem();
			// Only book types 9 and 10 log the bulk_download event and attach a
			// ChapDownloadCallback to the shared download manager.
			if (book.mType == 9 || book.mType == 10) {
				BEvent.event("bulk_download");
				ChapDownloadManager.getInstance().setCallback(new ChapDownloadCallback(this));
			}
		}
	}

	private String formatProgress(ChapDownloadTask task) {
		return StringUtils.getPercent(task.currentIndex - task.startIndex, task.endIndex - task.startIndex) + "%";
	}

}
