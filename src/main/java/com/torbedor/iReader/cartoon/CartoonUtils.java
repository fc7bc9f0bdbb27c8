/*
 * Static helpers for the comic reader. They launch comic screens by intent, parse chapter header
 * JSON into page lists, parse catalog JSON into CartoonInfo, and create or update shelf BookItem
 * records in the database. Every open* entry point funnels into openCartoonCore. The book-creation
 * methods share one query-then-insert pattern that also sets CartoonHelper's new-book flag. Read
 * positions are written into mReadPosition between "$##" and "##$" markers by setReadPosition and
 * read back by parseOpenPosition. A finished download is marked by DOWNLOAD_DONE_FLAG in
 * mDownTotalSize.
 */
package com.torbedor.iReader.cartoon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.search.SearchLocalBookUtil;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.cartoon.ui.ActivityCartoonChapters;
import com.torbedor.iReader.cartoon.ui.ActivityCartoonDownloadNew;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.image.StringUtils;
import logging.ErrorLogger;
import cartoondownload.DownloadTask2;
import download.ChapterLoadResult;

public class CartoonUtils 
{
	/**
	 * Keys of chapter header JSON; parseHeader2 reads chapName, epubURL, pageList, readType and,
	 * per page, index, type, width, height, url and size.
	 */
	public static final String CHAP_NAME_KEY = "chapName";
	public static final String PAGE_COUNT_KEY = "pageCount";
	public static final String EPUB_URL_KEY = "epubURL";
	public static final String PAGE_LIST_KEY = "pageList";
	public static final String INDEX_KEY = "index";
	public static final String TYPE_KEY = "type";
	public static final String WIDTH_KEY = "width";
	public static final String HEIGHT_KEY = "height";
	public static final String URL_KEY = "url";
	public static final String SIZE_KEY = "size";
	public static final String READ_TYPE_KEY = "readType";
	
	public static final String ERR_CARTOON_ID_NULL = "cartoonId is null";
	public static final String ERR_FILE_MISSING = "File is No exsit";
	public static final String ERR_FILE_PARSE = "File is Parser Error";
	
	/**
	 * isTwoPageMode treats only MODE_TWO as two-page; the default is MODE_ONE.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	
	public static final int MODE_DEFAULT = MODE_ONE;

	public static final int PIXEL_BYTES = 8;
	public static final int ERROR_UNKNOWN = -100009;
	
	public static final int TYPE_COMIC = 0x1100;
	
	public static final int MIN_GRID_COLUMNS = 3;
	
	public static final int MAX_ITEM_COUNT = 2000;
	
	/**
	 * Created lazily by getDecodeOptions; read it only through that method so it is never null.
	 */
	private static BitmapFactory.Options DECODE_OPTIONS;
	
	/**
	 * Markers that frame the chapter-page pair in mReadPosition, written by setReadPosition and
	 * parsed by parseOpenPosition.
	 */
	private static final String OPEN_POS_PREFIX = "$##";
	private static final String OPEN_POS_SUFFIX = "##$";
	private static final String POS_SEPARATOR = "-";
	
	/**
	 * Stored in BookItem.mDownTotalSize to mark a fully downloaded book; checked by
	 * isBookDownloaded and isDownloadedFlag.
	 */
	public static final int DOWNLOAD_DONE_FLAG = 0x1111;
	
	/**
	 * Keys of the book catalog JSON read by parseCartoonInfo.
	 */
	public final static String KEY_AUTHOR = "author";
    public final static String KEY_CS = "cs";
    public final static String KEY_VERSION = "version";
    public final static String KEY_FREE_CP = "freecp";
    public final static String KEY_CHAPTERS = "chapters";
    public final static String KEY_ID = "id";
    public final static String KEY_CHAPTER_NAME = "chapterName";
    public final static String KEY_CHAPTER_SIZE = "size";
	
	/**
	 * Header-level keys read by parseHeader2.
	 */
	public static final String KEY_BOOKID = "bookID";
    public static final String KEY_BOOK_TITLE = "bookName";
    public static final String KEY_CHAP_ID = "chapID";
    
    public static final String KEY_ATTR = "attr";
    public static final String KEY_BOOK_ID = "bookId";
    public static final String KEY_BOOK_NAME = "bookName";
    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_TOTAL_CP = "totalcp";
    
    /** Request type of a page or chapter on screen; other types are fetched ahead, unreported. */
    public static final int TYPE_ON_SCREEN = 11;

    public static final boolean shouldNotify(int type) {
        return type == TYPE_ON_SCREEN;
    }

    /**
     * Passes url and an isFromReadPage=true extra to ActivityReFee, launched through APP rather
     * than a specific Activity.
     */
    public static final void startReFeeActivity(String url){
        Intent intent = new Intent();
        intent.setClass(APP.getAppContext(),ActivityReFee.class);
        intent.putExtra("isFromReadPage", true);
        intent.putExtra("url", url);
        APP.startActivity(intent);
    }
    
    // 打开漫画
	public static final void openBookResult(ChapterLoadResult result) {
		// header.bookId must be a decimal integer string; parseInt throws an uncaught
		// NumberFormatException otherwise. The book opens at page 1 with request code 0, which
		// means a plain start, not a start for result.
		if (null != result && null != result.header) {
			int cartoonId = Integer.parseInt(result.header.bookId);
			CartoonUtils.openCartoonForResult(cartoonId, result.header.chapterId, 1, 0);
		} else {
			APP.showToast(R.string.tip_openbook_fail);
		}
	}

	
	/**
	 * Request code 0 makes openCartoonCore use startActivity rather than startActivityForResult.
	 */
	public static final void openCartoon(int cartoonId, int paintId, int pageId) {
		openCartoonCore(cartoonId, paintId, pageId, 0, null, null);
	}
	
	
	public static final void openCartoonForResult(int cartoonId,  int paintId, int pageId, int requestCode) {
		openCartoonCore(cartoonId, paintId, pageId, requestCode, null, null);
	}
	
	public static final void openCartoonFromFragment(int cartoonId, int paintId, int pageId, int requestCode, Fragment fragment) {
		openCartoonCore(cartoonId, paintId, pageId, requestCode, null, fragment);
	}

	public static final void openCartoonWithPrePage(int cartoonId, int paintId,
			int pageId, String prePageInfo) {
		openCartoonCore(cartoonId, paintId, pageId, 0, prePageInfo, null);
	}

	public static final void openCartoonWithPrePageResult(int cartoonId,
			int paintId, int pageId, int requestCode, String prePageInfo) {
		openCartoonCore(cartoonId, paintId, pageId, requestCode, prePageInfo, null);
	}

	/**
	 * Order matters here. A paintId below 1 is raised to 1 before the zero check, so only a zero
	 * cartoonId or pageId aborts. A negative pageId passes the check and is then raised to 1.
	 * Example: (5, -3, -2) opens chapter 1, page 1, while (5, 2, 0) only shows the failure toast.
	 */
	public static final void openCartoonCore(int cartoonId,  int paintId, int pageId, int requestCode, String prePageInfo, Fragment fragment) {

		if (paintId < 1) {
			paintId = 1;
		}
		
		if ((cartoonId == 0) || (paintId == 0) || (pageId == 0)) {
			APP.showToast(R.string.tip_openbook_fail);
			return;
		}
		
		if (pageId < 1) {
			pageId = 1;
		}
		Intent intent = new Intent();
		intent.setClass(APP.getAppContext(), ActivityCartoon.class);
		intent.putExtra("cartoonId", String.valueOf(cartoonId));
		intent.putExtra("paintId", paintId);
		intent.putExtra("pageId", pageId);
		if (!TextUtils.isEmpty(prePageInfo)) {
			intent.putExtra("PrePageInfo", prePageInfo);
		}
		// With both flags, an ActivityCartoon already in the task has the activities above it
		// cleared and receives this intent in onNewIntent instead of being recreated.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// When a fragment is given, it launches the intent so its own onActivityResult gets the
		// result; requestCode 0 means no result is wanted.
		if (fragment == null) {
			if (requestCode == 0)
				APP.startActivity(intent);
			else
				APP.startActivityForResult(intent, requestCode);
		} else {
			if (requestCode == 0)
				fragment.startActivity(intent);
			else
				fragment.startActivityForResult(intent, requestCode);
		}

	}
	
	/**
	 * Integer.MIN_VALUE and Integer.MAX_VALUE act as sentinel indexes; any other value, zero and
	 * negatives included, counts as valid.
	 */
	public static final boolean isPageIndexInvalid(CartoonHeader.CartoonPageInfo pageInfo) {
		return (pageInfo == null) || (pageInfo.pageIndex == Integer.MIN_VALUE) || (pageInfo.pageIndex == Integer.MAX_VALUE);
	}
	
	/*===========核心处理类型================*/
	public static final boolean isCartoonType(int type){
		return 11 == type || type == 9;
	}
	
	/**
	 * Returns null for empty input, or when any required key is missing or mistyped: bookID,
	 * bookName, chapID, chapName, pageList, and each page's index, type, url, width and height.
	 * epubURL, readType and size are optional and default to an empty string or 0.
	 */
	public static final CartoonHeader parseHeader2(String json) {
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		
		CartoonHeader header = null;
		CartoonHeader.CartoonPageInfo pageInfo = null;
		CartoonHeader.CartoonPageInfo pageInfo2 = null;
		try {
			JSONObject jsonTmp = new JSONObject(json);
			
			header = new CartoonHeader();
			header.bookId = jsonTmp.getString(CartoonUtils.KEY_BOOKID);
			header.bookName = jsonTmp.getString(CartoonUtils.KEY_BOOK_TITLE);
			header.chapterId = jsonTmp.getInt(CartoonUtils.KEY_CHAP_ID);
			header.chapterName = jsonTmp.getString(CartoonUtils.CHAP_NAME_KEY);
			
			header.epubUrl = jsonTmp.optString(CartoonUtils.EPUB_URL_KEY);
			header.readType = jsonTmp.optInt(CartoonUtils.READ_TYPE_KEY);
			
			JSONArray jsonPageList = jsonTmp.getJSONArray(CartoonUtils.PAGE_LIST_KEY);
			// An empty pageList leaves header.pageList unassigned here.
			if ((jsonPageList != null) && (jsonPageList.length() > 0)) {
				List<CartoonHeader.CartoonPageInfo> pageList = new ArrayList<CartoonHeader.CartoonPageInfo>();
				// index counts the pages emitted so far. Each emitted page gets the 1-based
				// pageIndex index+1, so pages are renumbered consecutively across sliced and
				// unsliced sources, while sourceIndex keeps the JSON index.
				int index = 0, len = jsonPageList.length();
				for (int i = 0; i < len; i++) {
					pageInfo = new CartoonHeader.CartoonPageInfo(header);
					JSONObject jsonPageInfo = jsonPageList.getJSONObject(i);
					pageInfo.pageIndex = jsonPageInfo.getInt(CartoonUtils.INDEX_KEY);
					pageInfo.type = jsonPageInfo.getString(CartoonUtils.TYPE_KEY);
					pageInfo.url = jsonPageInfo.getString(CartoonUtils.URL_KEY);
					pageInfo.width = jsonPageInfo.getInt(CartoonUtils.WIDTH_KEY);
					pageInfo.height = jsonPageInfo.getInt(CartoonUtils.HEIGHT_KEY);
					pageInfo.size = jsonPageInfo.optInt(CartoonUtils.SIZE_KEY);
					pageInfo.chapter = header;
					
					// Defaults that describe the whole image: the visible band runs from offset 0
					// to the full height.
					pageInfo.sourceIndex = pageInfo.pageIndex;
					pageInfo.offsetTop = 0;
					pageInfo.offsetBottom = pageInfo.height;
					
					// onSlicedPage is called once per source page that needs slicing, not once per
					// strip.
					if (pageInfo.needsSlice()) {
						header.onSlicedPage();
					}
					
					//切图
					if (pageInfo.needsSlice()) {
						//需要横向切图的高度的剩余部分
						int md = pageInfo.height % 1000;  
						//需要纵向切图的张数
						int sz = pageInfo.height / 1000;
						// A sliced source page is replaced by strips of height 1000 plus one
						// remainder strip; the original entry is not added. Example: height 2500
						// with index 4 gives md 500 and sz 2. That yields strips 5 (0-1000), 6
						// (1000-2000) and remainder 7 (2000-2500), and index ends at 7. Height
						// 3000 gives three strips and no remainder.
						for (int j = 0; j < sz; j++) {
							pageInfo2 = new CartoonHeader.CartoonPageInfo(header);
							pageInfo2.type = pageInfo.type;
							pageInfo2.width = pageInfo.width;
							pageInfo2.url =  pageInfo.url;
							pageInfo2.sourceIndex = pageInfo.pageIndex;
							pageInfo2.height = 1000;
							// Strip j covers offsets j*1000 up to (j+1)*1000 of the shared source
							// url.
							pageInfo2.pageIndex = index + j + 1;
							pageInfo2.offsetTop = j * 1000;
							pageInfo2.offsetBottom = pageInfo2.offsetTop + 1000;
							pageInfo2.size = pageInfo.size;
							pageInfo2.chapter = header;
							pageList.add(pageInfo2);
						}
						
						// The remainder strip comes after the full strips, at offset sz*1000, with
						// height md.
						if (md != 0) {
							pageInfo2 = new CartoonHeader.CartoonPageInfo(header);
							pageInfo2.type = pageInfo.type;
							pageInfo2.width = pageInfo.width;
							pageInfo2.url =  pageInfo.url;
							pageInfo2.sourceIndex = pageInfo.pageIndex;
							pageInfo2.pageIndex = index + sz + 1;
							pageInfo2.height = md;
							pageInfo2.offsetTop = sz * 1000;
							pageInfo2.offsetBottom = pageInfo2.offsetTop + md;
							pageInfo2.size = pageInfo.size;
							pageInfo2.chapter = header;
							pageList.add(pageInfo2);
							// The remainder is counted here and sz below, so index advances by
							// sz+1 when md is nonzero and by sz otherwise.
							index += 1;
						}
						
						index += sz;
					}
					//不切图
					else {
						{
							// An unsliced page's JSON index is overwritten with its running
							// position; sourceIndex still holds the original value.
							pageInfo.pageIndex = index + 1;
							index += 1;
							pageList.add(pageInfo);
						}
					}
				}
				
				// Assigns only when at least one page was emitted.
				if (pageList.size() > 0) {
					header.pageList = pageList;
				}
			}
		} catch (JSONException e) {
			LOG.E("CartoonLoader", "parseHeader()---json parse exception");
			header = null;
		}

		return header;
	}
	
	/**
	 * On cancel, key (expected to be a book id String) goes to CancelOpenDialogListener, which
	 * cancels that book's DownloadRecordStore record.
	 */
	public static final void showOpeningDialogCancelOpen(String key) {
		APP.showCancelableDialog(APP.getString(R.string.opening_tip), new CancelOpenDialogListener(), key);
	}
	
	/**
	 * On cancel, key goes to CancelDownloadOpenListener, which pauses that book's download in
	 * CartoonDownloadManager.
	 */
	public static final void showOpeningDialogCancelDownload(String key) {
		APP.showCancelableDialog(APP.getString(R.string.opening_tip), new CancelDownloadOpenListener(), key);
	}
	
	/**
	 * Converts bytes to MB and switches to GB above 1024 MB. Example: 1,572,864 bytes gives
	 * "1.50MB". 2,147,483,648 bytes is 2048 MB, above 1024, so it gives "2.00GB". Exactly 1024 MB
	 * stays "1024.00MB".
	 */
	public static String formatSize(long size) {
		float tmp = size / 1024.0f / 1024.0f;
		DecimalFormat format = new DecimalFormat("0.00");
		if (tmp > 1024) {
			tmp = tmp / 1024.0f;
			return format.format(tmp) + "GB";
		} else {
			return format.format(tmp) + "MB";
		}
	}
	
	/**
	 * Screen width minus a 15dp margin, divided by a 115dp cell width, truncated by integer
	 * division, with a floor of MIN_GRID_COLUMNS. Example: if those convert to 30 and 230 px, a
	 * 1080px screen gives (1080-30)/230 = 4 columns, and a 720px screen gives 690/230 = 3.
	 */
	public static int getGridColumnCount(Context context) {
		int minGridWidth = DeviceInfor.DisplayWidth() - Util.dipToPixel2(context, 15);
		
		int count = minGridWidth / Util.dipToPixel2(context, 115);
		return (count >= MIN_GRID_COLUMNS) ? count : MIN_GRID_COLUMNS;
	}
	
	/**
	 * Codes -1 and 1 through 4 are mapped; any other code falls through to the initial "2G".
	 */
	public static String getNetworkTypeName() {
		String result = "2G";
		switch (DeviceInfor.getNetGeneration()) {
		case -1:
			result = APP.getString(R.string.cartoon_net_invalid);
			break;
			
		case 1:
			result = "WIFI";
			break;
			
		case 2:
			result = "2G";
			break;
			
		case 3:
			result = "3G";
			break;
			
		case 4:
			result = "4G";
			break;
			
		}
		
		return result;
	}
	
	/**
	 * Example: buildIndexKey("12", 3) gives "12_3", buildCoreKey("12", 3, true) gives
	 * "Core_12_3_true", and buildPageCacheKey("12", 3, 7) gives "PageCache_12_3_7".
	 */
	public static String buildIndexKey(String bookId, int index) {
		return bookId + "_" + index;
	}
	
	public static String buildCoreKey(String bookId, int index, boolean twoPages) {
		StringBuilder sb = new StringBuilder("Core");
		sb.append("_").append(bookId).append("_").append(index).append("_").append(twoPages);
		return sb.toString();
	}
	
	public static String buildPageCacheKey(String bookId, int chapterIndex, int pageIndex) {
		StringBuilder sb = new StringBuilder("PageCache");
		sb.append("_").append(bookId).append("_").append(chapterIndex).append("_").append(pageIndex);
		return sb.toString();
	}
    
	public static boolean isTwoPageMode(int pageMode){
		return MODE_TWO == pageMode;
	}
	
	/**
	 * RGB_565 decodes at 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha. Every caller
	 * receives the same mutable instance, so a field one caller sets is seen by the next.
	 */
	public static BitmapFactory.Options getDecodeOptions() {
		if (DECODE_OPTIONS == null) {
			DECODE_OPTIONS = new BitmapFactory.Options();
			DECODE_OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		
		return DECODE_OPTIONS;
	}
	
	/**
	 * Packs each ARGB color int into 4 bytes in B, G, R, A order at row-major offset (y*w+x)*4.
	 * Example: pixel 0xFF112233 at x=1, y=0 in a 10-wide bitmap fills bytes 4 to 7 with 0x33,
	 * 0x22, 0x11 and 0xFF.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		byte[] dataBuf = new byte[w * h * 4];
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int pixel32 = bitmap.getPixel(x, y);
				int index = (y * w + x) * 4;
				dataBuf[index] = (byte) (pixel32 & 0xff);
				dataBuf[index + 1] = (byte) ((pixel32 >> 8) & 0xff);
				dataBuf[index + 2] = (byte) ((pixel32 >> 16) & 0xff);
				dataBuf[index + 3] = (byte) ((pixel32 >> 24) & 0xff);
			}
		}
		
		return dataBuf;
	}
	
	/**
	 * For a non-null book, marks it fully downloaded with mType 5, queues feature task 27, and
	 * returns the row id from DBAdapter.insertBook; a null book returns -1.
	 */
	public static final long insertBookToDb(BookItem book) {
		long ret = -1;
		if (book == null) {
			return ret;
		}
		
		book.mDownTotalSize = DOWNLOAD_DONE_FLAG;
		book.mType = 5;
		TaskMgr.getInstance().addFeatureTask(27);
		ret = DBAdapter.getInstance().insertBook(book);
		return ret;
	}
	
	/**
	 * Same as insertBookToDb, except that silent=true skips queueing feature task 27.
	 */
	public static final long insertBook2(BookItem book, boolean silent) {
		long ret = -1;
		if (book == null) {
			return ret;
		}
		
		book.mDownTotalSize = DOWNLOAD_DONE_FLAG;
		book.mType = 5;
		if (!silent) {
			TaskMgr.getInstance().addFeatureTask(27);
		}
		ret = DBAdapter.getInstance().insertBook(book);
		return ret;
	}
	
	public static final boolean isBookDownloaded(BookItem book) {
		return (book != null) && (book.mDownTotalSize == DOWNLOAD_DONE_FLAG);
	}
	
	public static final boolean isDownloadedFlag(int totalSize) {
		return totalSize == DOWNLOAD_DONE_FLAG;
	}
	
	/**
	 * Example: chapter 3, page 12 gives "$##3-12##${\"modelIndexSupport\":0}"; the trailing JSON
	 * sits outside the markers and parseOpenPosition ignores it.
	 */
	public static final void setReadPosition(BookItem book, int chapterId, int pageIndex) {
		StringBuilder sb = new StringBuilder(OPEN_POS_PREFIX);
		sb.append(chapterId).append(POS_SEPARATOR).append(pageIndex).append(OPEN_POS_SUFFIX);
		sb.append("{\"modelIndexSupport\":0}");
		book.mReadPosition = sb.toString();
	}
	
	/**
	 * Any exception keeps the defaults {1, 1}, so a null string gives chapter 1, page 1. A partial
	 * parse keeps whatever was already set: "$##3##$" sets the chapter to 3, then fails on the
	 * missing page part and returns {3, 1}.
	 */
	public static final int[] parseOpenPosition(String openPosition) {
		int[] result = { 1, 1 };
		try {
			int start = OPEN_POS_PREFIX.length() + openPosition.indexOf(OPEN_POS_PREFIX);
			int end = openPosition.indexOf(OPEN_POS_SUFFIX);
			String tmp = openPosition.substring(start, end);
			String[] tmps = tmp.split(POS_SEPARATOR);
			result[0] = Integer.parseInt(tmps[0]);
			result[1] = Integer.parseInt(tmps[1]);
		} catch (Exception e) {
			Log.i("Book_Cartoon", "convertOpenPosition(): convert error");
		}
		
		return result;
	}
	
	/**
	 * An existing record for bookId is returned unchanged and only flagged as not new. Otherwise
	 * the method builds a record whose file path is keyed by the given chapter, stores the read
	 * position, inserts it, moves it to the front of the shelf order and flags it as new. A
	 * non-numeric bookId throws NumberFormatException.
	 */
	public static final BookItem getOrCreateBook(String bookId, int chapterId, int pageIndex) {
		DBAdapter adapter = DBAdapter.getInstance();
		BookItem book = adapter.queryBookID(Integer.parseInt(bookId));
		if (book == null) {
			String fileName = PATH.getCartoonPath(bookId, String.valueOf(chapterId));
			book = new BookItem(fileName);
			book.mBookID = Integer.parseInt(bookId);
			book.mReadTime = System.currentTimeMillis();
			book.mLastUpdateDate = System.currentTimeMillis();
			setReadPosition(book, chapterId, pageIndex);
			book.mID = insertBookToDb(book);
			DBAdapter.getInstance().pushBookToFirstOrder(book.mID);
			CartoonHelper.setIsNewBook(true);
			
			String coverUrl = URL.appendURLParam("http://cps.reader.example/cps/v1/getCoverPic?bookId=" + bookId);
			// 只在主线程下载封面
			if (Looper.myLooper() == Looper.getMainLooper()) {
        		final String cFileName = PATH.getCoverPath(PATH.getCartoonPath(bookId, String.valueOf(chapterId)));
        		if (!FILE.isExist(cFileName)) {
        			VolleyLoader.getInstance().get(coverUrl, cFileName, null);
        		}
        	}
		} else {
			CartoonHelper.setIsNewBook(false);
		}
		
		return book;
	}
	
	public static final BookItem createBookFull(String bookId, int chapterId, int pageIndex, 
			String bookName, String author) {
		return createBookFull(bookId, chapterId, pageIndex, bookName, author, false);
	}
	
	/**
	 * Unlike getOrCreateBook, this sets name and author, inserts through insertBook2 so that
	 * silent suppresses the feature task, and never requests a cover. An existing record is
	 * returned untouched.
	 */
	public static final BookItem createBookFull(String bookId, int chapterId, int pageIndex, 
			String bookName, String author, boolean silent) {
		DBAdapter adapter = DBAdapter.getInstance();
		BookItem book = adapter.queryBookID(Integer.parseInt(bookId));
		if (book == null) {
			String fileName = PATH.getCartoonPath(bookId, String.valueOf(chapterId));
			book = new BookItem(fileName);
			book.mBookID = Integer.parseInt(bookId);
			book.mReadTime = System.currentTimeMillis();
			book.mLastUpdateDate = System.currentTimeMillis();
			book.mName = bookName;
			book.mAuthor = author;
			setReadPosition(book, chapterId, pageIndex);
			book.mID = insertBook2(book, silent);
			DBAdapter.getInstance().pushBookToFirstOrder(book.mID);
			CartoonHelper.setIsNewBook(true);
		} else {
			CartoonHelper.setIsNewBook(false);
		}
		
		return book;
	}
	
	/**
	 * In the existing-record branch the name is overwritten and saved through updateBookInfo,
	 * which also refreshes the timestamps and may move the book to the front.
	 */
	public static final BookItem createBookNamed(String bookId, int chapterId, int pageIndex, String bookName) {
		DBAdapter adapter = DBAdapter.getInstance();
		BookItem book = adapter.queryBookID(Integer.parseInt(bookId));
		if (book == null) {
			String fileName = PATH.getCartoonPath(bookId, String.valueOf(chapterId));
			book = new BookItem(fileName);
			book.mBookID = Integer.parseInt(bookId);
			book.mReadTime = System.currentTimeMillis();
			book.mLastUpdateDate = System.currentTimeMillis();
			setReadPosition(book, chapterId, pageIndex);
			book.mName = bookName;
			book.mID = insertBookToDb(book);
			DBAdapter.getInstance().pushBookToFirstOrder(book.mID);
			CartoonHelper.setIsNewBook(true);
		} else {
			CartoonHelper.setIsNewBook(false);
			book.mName = bookName;
			updateBookInfo(book);
		}
		
		return book;
	}
	
	/**
	 * A null or empty id returns null without querying the database; a non-numeric id throws
	 * NumberFormatException.
	 */
	public static final BookItem queryBookById(String bookId) {
		if (TextUtils.isEmpty(bookId)) {
			return null;
		}
		
		DBAdapter adapter = DBAdapter.getInstance();
		BookItem book = adapter.queryBookID(Integer.parseInt(bookId));
		return book;
	}
	
	/**
	 * Acts only when no record exists yet. It moves the file to the chapter-keyed cartoon path
	 * (skipped when the paths already match) before creating the record, so the new record's path
	 * points at the moved file.
	 */
	public static final void relocateBookFile(String oldPath, String bookId, int chapterId, int pageIndex) {
		BookItem book = queryBookById(bookId);
		if (book != null) {
			return;
		}
		
		String newPath = PATH.getCartoonPath(bookId, String.valueOf(chapterId));
		if (!newPath.equals(oldPath)) {
			FILE.rename(oldPath, newPath);
		}
		
		getOrCreateBook(bookId, chapterId, pageIndex);
	}
	
	public static final void updateBookInfo(BookItem book) {
		saveBookItem(book, false);
	}
	
	/**
	 * Both pinyin fields are recomputed from the current name, using an empty string when unnamed.
	 * Timestamps are refreshed on every save, and the book moves to the front only under time
	 * sorting.
	 */
	public static final void saveBookItem(BookItem book, boolean silent) {
		if (book == null) {
			return;
		}
		
		String name = "";
		if (!TextUtils.isEmpty(book.mName)) {
			name = book.mName;
		}
			
		book.mPinYin = core.getPinYinStr(name);
		book.mPinYinAll = SearchLocalBookUtil.getPinYin(name);
		book.mReadTime = System.currentTimeMillis();
		book.mLastUpdateDate = System.currentTimeMillis();
		DBAdapter.getInstance().updateBook(book, silent);
		DBAdapter.getInstance().updateShelfReadProgress(book.mID, book.mReadFullProgress);
		if (BookSHUtil.isTimeSort()) {
			DBAdapter.getInstance().pushBookToFirstOrder(book.mID);
		}
	}
	
	/**
	 * Returns false when no property can be read or isZYCartoon() is false. Otherwise the file is
	 * moved to its book and chapter path unless a file already exists there, in which case that
	 * existing file is opened instead; reading starts at page 1.
	 */
	public static final boolean openLocalCartoon(String filePath) {
		Book_Property prop = LayoutCore.getFileBookProperty(filePath);
		if ((prop == null) || !prop.isZYCartoon()) {
			return false;
		}
		
		int bookId =  prop.getBookId(); 
		int index = prop.getCartoonPaintId();
		String oldPath = PATH.getCartoonPath(String.valueOf(bookId), String.valueOf(index));
		if (!FILE.isExist(oldPath)) {
			FILE.rename(filePath, oldPath);
		}
		
		CartoonUtils.openCartoonForResult(prop.getBookId(), index, 1, 0);
		return true;
	}
	
	/**
	 * The suffix is appended directly after the name, so it must carry its own extension; for
	 * example ".jpg" gives cache dir + "Share_Cartoon_Pic.jpg".
	 */
	public static final String getShareCartoonPicPath(String suffix) {
		return PATH.getCacheDir() + "Share_Cartoon_Pic" + suffix;
	}
	
	public static final void openCartoonDownload(String cartoonId, String url, int type) {
		openCartoonDownloadFull(cartoonId, url, type, false);
	}
	
	/**
	 * bCollect travels as the isTipAdd extra; the push-left transition applies only when a current
	 * activity exists.
	 */
	public static final void openCartoonDownloadFull(String cartoonId, String url, int type, boolean bCollect) {
		Intent intent = new Intent(APP.getAppContext(), ActivityCartoonDownloadNew.class);
		intent.putExtra("bookId", cartoonId);
		intent.putExtra("url", url);
		intent.putExtra("toType", type);
		intent.putExtra("isTipAdd", bCollect);
		APP.startActivity(intent);
		
		if (APP.getCurrActivity() != null)
			Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in,
					R.anim.push_left_out);
	}
	
	public static final void openChapterList(String cartoonId, int chapterId, String bookName) {
		Intent intent = new Intent(APP.getAppContext(), ActivityCartoonChapters.class);
		intent.putExtra("cartoonId", cartoonId);
		intent.putExtra("bookName", bookName);
		intent.putExtra("readingChapterId", chapterId);
		APP.startActivity(intent);
	}
	
    /**
     * A missing file returns "" instead of throwing, and read errors propagate after both streams
     * are closed in finally. Decoding as UTF-8 happens only after the whole file is buffered, so a
     * multibyte character split across two 4096-byte reads still decodes correctly.
     */
    public static final String readFileToString(String indexFilename) throws IOException {
    	String ret = "";
    	BufferedInputStream bis = null;
    	ByteArrayOutputStream bos = null;
    	File indexFile = null;
		try {
			indexFile = new File(indexFilename);
			if (indexFile.exists()) {
				bos = new ByteArrayOutputStream();
				bis = new BufferedInputStream(new FileInputStream(indexFile));
				int len = 0;
				byte[] dat = new byte[4096];
				while ((len = bis.read(dat, 0, 4096)) > 0) {
					bos.write(dat, 0, len);
				}
				ret = new String(bos.toByteArray(), "UTF-8");
			}
		} finally {
			FILE.close(bis);
			FILE.close(bos);
		}
        
        return ret;
    }
    
    /**
	 * 解析书籍目录
	 */
	public static final CartoonInfo parseCartoonInfo(String strJson) throws JSONException {
		// attr and its bookId, bookName, totalcp, author, cs and version are required, and a
		// missing one throws JSONException; displayName, freecp, chapters and each chapter's size
		// are optional.
		JSONObject oJsonRoot = new JSONObject(strJson);
		JSONObject oJsonAttr = oJsonRoot.getJSONObject(KEY_ATTR);
		JSONArray oJsonFreecp = oJsonRoot.optJSONArray(KEY_FREE_CP);
		
		String bookId = oJsonAttr.getString(KEY_BOOK_ID);
		String bookName = oJsonAttr.getString(KEY_BOOK_NAME);
		String bookDisplayName = oJsonAttr.optString(KEY_DISPLAY_NAME);
		int totalcp = oJsonAttr.getInt(KEY_TOTAL_CP);
		String author = oJsonAttr.getString(KEY_AUTHOR);
		String coverUrl = oJsonAttr.getString(KEY_CS);
		
		int version = oJsonAttr.getInt(KEY_VERSION);
		
		CartoonInfo cartoonInfo = new CartoonInfo();
		cartoonInfo.version = version;
		cartoonInfo.bookId = bookId;
		cartoonInfo.author = author;
		cartoonInfo.bookName = bookName;
		cartoonInfo.displayName = bookDisplayName;
		cartoonInfo.totalChapters = totalcp;
		cartoonInfo.coverUrl = coverUrl;

		// freecp lists chapter ids, not positions. Example: freecp [1, 2] marks the chapters whose
		// ids are 1 and 2 as free, wherever they appear in the list.
		int freeLen = (oJsonFreecp == null ? 0 : oJsonFreecp.length());
		List<Integer> freeInfo = new ArrayList<Integer>(freeLen);
		for (int i = 0; i < freeLen; i++)
			freeInfo.add(oJsonFreecp.getInt(i));
		
		// Chapters are appended in JSON order. A missing chapters array yields no chapters,
		// whatever totalcp says.
		JSONArray oJsonChapters = oJsonRoot.optJSONArray(KEY_CHAPTERS);
		int len = (oJsonChapters == null ? 0 : oJsonChapters.length());
		for (int i = 0; i < len; i++) {
			JSONObject oJsonChapter = oJsonChapters.getJSONObject(i);
			int chapterId = oJsonChapter.getInt(KEY_ID);
			String strChapterTitle = oJsonChapter.getString(KEY_CHAPTER_NAME);
			
			int size = oJsonChapter.optInt(KEY_CHAPTER_SIZE);
			
			CartoonChapter chapter = new CartoonChapter(bookId, chapterId, strChapterTitle, size);
			chapter.free = (freeInfo.contains(chapterId));
			cartoonInfo.addChapter(chapter);
		}
			
		return cartoonInfo;
	}
	
	/**
	 * Returns the chapter count parsed from the book's cps file, or 1 on failure. A missing file
	 * reads as "", which makes JSONObject throw, so it also yields 1.
	 */
	public static final int getCartoonPageCount(String bookId) {
		int count = 1;
		String fileName = PATH.getCpsPath(bookId);
		try {
			String strJson = readFileToString(fileName);
			CartoonInfo cartoonInfo = parseCartoonInfo(strJson);
			count = cartoonInfo.getChapterCount();
		} catch (JSONException e) {
			ErrorLogger.logException(e);
		} catch (IOException e) {
			ErrorLogger.logException(e);
		}
		
		return count;
	}
	
	/**
	 * Sorts in place by ascending chapterId; null lists and lists with fewer than two items are
	 * left as they are. Collections.sort is stable, so tasks with equal chapter ids keep their
	 * relative order.
	 */
	public static final void sortChapters(ArrayList<DownloadTask2> dataList) {
		if ((dataList == null) || (dataList.size() < 2)) {
			return;
		}
		
		Collections.sort(dataList, new ChapterIndexComparator());
	}
	
}
