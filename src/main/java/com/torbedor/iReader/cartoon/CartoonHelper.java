package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.DB.SPHelper;

/**
 * Comic reading settings and per-session flags. A comic's mode (its chapter header's readType) is
 * a mask of the view modes it allows: 1 portrait pages, 2 portrait scroll, 4 landscape pages, 8
 * landscape scroll; 0 allows all. The chosen view mode is stored per orientation, the chapter
 * order per book, the rest once for all comics.
 */
public class CartoonHelper {
	public static final int VIEW_PAGE_PORTRAIT = 1;
	public static final int VIEW_SCROLL_PORTRAIT = 2;
	public static final int VIEW_PAGE_LANDSCAPE = 4;
	public static final int VIEW_SCROLL_LANDSCAPE = 8;

	private static final String KEY_VIEW_MODE = "cartoon_view_mode_";
	private static final String KEY_PORTRAIT = "cartoon_portrait";
	private static final String KEY_SENSOR = "cartoon_rotate_sensor";
	private static final String KEY_NET_PROMPT = "cartoon_network_prompt";
	private static final String KEY_INFO_BAR = "cartoon_bottom_info_bar";
	private static final String KEY_DOUBLE_SCALE = "cartoon_double_scale";
	private static final String KEY_READ_GUIDE = "cartoon_read_guide_shown";
	private static final String KEY_DOWNLOAD_GUIDE = "cartoon_download_guide_shown";
	private static final String KEY_CHAPTER_GUIDE = "cartoon_chapter_guide_shown";
	private static final String KEY_CHAPTER_DESC = "cartoon_chapter_desc_";

	/** The comic being read was added to the shelf by this opening, so leaving asks to keep it. */
	private static boolean sNewBook;
	/** The comic is read from the network rather than from downloaded chapters. */
	private static boolean sOnlineRead;

	private static SPHelper sp() {
		return SPHelper.getInstance();
	}

	private static int allowed(int mode) {
		return mode == 0 ? 15 : mode;
	}

	public static boolean supportsViewMode(int mode, int viewMode) {
		return (allowed(mode) & viewMode) != 0;
	}

	public static boolean isPageStyleSupported(int mode, int style) {
		return supportsViewMode(mode, style);
	}

	public static boolean supportsPagingMode(int mode, int pagingMode) {
		return supportsViewMode(mode, pagingMode);
	}

	/** Portrait unless landscape was chosen, or the mode has no portrait view at all. */
	public static boolean isPortrait(int mode) {
		if (!supportsViewMode(mode, VIEW_PAGE_PORTRAIT | VIEW_SCROLL_PORTRAIT)) {
			return false;
		}
		return sp().getBoolean(KEY_PORTRAIT, true) || !supportsViewMode(mode, VIEW_PAGE_LANDSCAPE | VIEW_SCROLL_LANDSCAPE);
	}

	public static void setPortrait(int mode, boolean portrait) {
		sp().setBoolean(KEY_PORTRAIT, portrait);
	}

	/** The stored view mode of the current orientation if the mode allows it, else its first allowed one (pages before scroll). */
	public static int getViewMode(int mode) {
		boolean portrait = isPortrait(mode);
		int page = portrait ? VIEW_PAGE_PORTRAIT : VIEW_PAGE_LANDSCAPE;
		int scroll = portrait ? VIEW_SCROLL_PORTRAIT : VIEW_SCROLL_LANDSCAPE;
		int saved = sp().getInt(KEY_VIEW_MODE + (portrait ? "p" : "l"), page);
		if ((saved == page || saved == scroll) && supportsViewMode(mode, saved)) {
			return saved;
		}
		return supportsViewMode(mode, page) ? page : scroll;
	}

	public static int getPagingMode(int mode) {
		return getViewMode(mode);
	}

	public static void saveViewMode(boolean portrait, int mode, int viewMode) {
		sp().setInt(KEY_VIEW_MODE + (portrait ? "p" : "l"), viewMode);
	}

	public static void savePageStyle(boolean portrait, int mode, int style) {
		saveViewMode(portrait, mode, style);
	}

	/** Pages in a pager (view mode 1 or 4) rather than a vertical scroll. */
	public static boolean isPageMode(int mode) {
		int viewMode = getViewMode(mode);
		return viewMode == VIEW_PAGE_PORTRAIT || viewMode == VIEW_PAGE_LANDSCAPE;
	}

	public static boolean isScrollMode(int mode) {
		return !isPageMode(mode);
	}

	/** In page mode the other style is the scroll. */
	public static boolean hasAltPageStyle(int mode) {
		return isPageMode(mode);
	}

	public static boolean isSensorEnable() {
		return sp().getBoolean(KEY_SENSOR, false);
	}

	public static void setRotateScreenCrossMode(boolean on) {
		sp().setBoolean(KEY_SENSOR, on);
	}

	/** Whether to ask before loading pages or chapters over a mobile network. */
	public static boolean isNetworkPromptEnable() {
		return sp().getBoolean(KEY_NET_PROMPT, true);
	}

	public static void setNetworkWarning(boolean on) {
		sp().setBoolean(KEY_NET_PROMPT, on);
	}

	public static boolean isNetAlertEnabled() {
		return isNetworkPromptEnable();
	}

	public static void setNetAlertEnabled(boolean on) {
		setNetworkWarning(on);
	}

	public static void setReadTipEnabled(boolean on) {
		setNetworkWarning(on);
	}

	public static boolean shouldAskForNetwork() {
		return isNetworkPromptEnable();
	}

	public static boolean isShowInfoBar() {
		return sp().getBoolean(KEY_INFO_BAR, true);
	}

	public static void setShowBottomInfoBar(boolean on) {
		sp().setBoolean(KEY_INFO_BAR, on);
	}

	public static boolean isDoubleScaleEnabled() {
		return sp().getBoolean(KEY_DOUBLE_SCALE, true);
	}

	public static void setDoubleScaleEnabled(boolean on) {
		sp().setBoolean(KEY_DOUBLE_SCALE, on);
	}

	public static boolean needShowGuide() {
		return !sp().getBoolean(KEY_READ_GUIDE, false);
	}

	/** Marks the reading menu guide as shown. */
	public static void setStateCleared(boolean shown) {
		sp().setBoolean(KEY_READ_GUIDE, shown);
	}

	public static boolean needDownloadGuide() {
		return !sp().getBoolean(KEY_DOWNLOAD_GUIDE, false);
	}

	/** Marks the download guide of the chapter list as shown. */
	public static void refreshCartoonData(boolean shown) {
		sp().setBoolean(KEY_DOWNLOAD_GUIDE, shown);
	}

	public static boolean isChapterGuideNeeded() {
		return !sp().getBoolean(KEY_CHAPTER_GUIDE, false);
	}

	/** Chapters of the book listed last first. */
	public static boolean isChapterDesc(String bookId) {
		return sp().getBoolean(KEY_CHAPTER_DESC + bookId, false);
	}

	public static void setChapterDesc(String bookId, boolean desc) {
		sp().setBoolean(KEY_CHAPTER_DESC + bookId, desc);
	}

	public static boolean isChapterReverse(String bookId) {
		return isChapterDesc(bookId);
	}

	public static void setChapterReverse(String bookId, boolean desc) {
		setChapterDesc(bookId, desc);
	}

	public static boolean isReverseOrder(String bookId) {
		return isChapterDesc(bookId);
	}

	public static boolean isAscending(String bookId) {
		return isChapterDesc(bookId);
	}

	public static void setIsNewBook(boolean isNew) {
		sNewBook = isNew;
	}

	public static void setShelfPrompt(boolean prompt) {
		sNewBook = prompt;
	}

	public static boolean isNotInShelf() {
		return sNewBook;
	}

	public static boolean isOnlineRead() {
		return sOnlineRead;
	}

	/** The comic about to open has no downloaded chapter, so it is read online. */
	public static void setNeedDownload(boolean online) {
		sOnlineRead = online;
	}

	public static void setPendingDownload(boolean online) {
		sOnlineRead = online;
	}
}
