package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;

import java.util.List;

/**
 * The comic being read: its shelf record, the reading position (chapter and page from 1), its
 * bookmarks and its catalogue. Opening it puts the comic on the shelf and loads the catalogue
 * (APP message 910008 when loaded, 910009 when the service failed).
 */
public class CartoonReader extends CartoonPageLoader2 {
	public int currentChapterId;
	public int currentPageId;
	private final BookItem book;
	private int pageCount;

	public CartoonReader(String cartoonId, int chapterId, int pageId) {
		super(cartoonId);
		book = CartoonUtils.getOrCreateBook(cartoonId, Math.max(chapterId, 1), Math.max(pageId, 1));
		setPosition(chapterId, pageId);
		CartoonDownloadTask task = new CartoonDownloadTask(new CartoonDownloadTask.ChapterListLoadParams(true, true, cartoonId));
		task.setCallback(new CartoonDownloadCallback() {
			@Override
			public void onChapterEvent(int type, CartoonInfo info, String errorMsg) {
				if (info != null) {
					catalogue = info;
				}
				if (type == EVENT_SUCCESS) {
					APP.sendMessageWithObj(910008, info);
				} else if (type == EVENT_FAIL) {
					APP.sendMessageWithObj(910009, info);
				}
			}
		});
		task.start();
	}

	public String getCartoonId() {
		return bookId;
	}

	public String getBook() {
		return bookId;
	}

	public String getBookId() {
		return bookId;
	}

	public BookItem getBookItem() {
		return book;
	}

	public int getChapterId() {
		return currentChapterId;
	}

	public int getChapterIndex() {
		return currentChapterId;
	}

	public int getPageId() {
		return currentPageId;
	}

	public int getPageIndex() {
		return currentPageId;
	}

	public void setPosition(int chapterId, int pageId) {
		currentChapterId = chapterId;
		currentPageId = pageId;
	}

	public void setPageCount(int count) {
		pageCount = count;
	}

	/** The current position in the shelf record's form, e.g. "$##12-3##$...". */
	public String getPosition() {
		BookItem position = new BookItem();
		CartoonUtils.setReadPosition(position, currentChapterId, currentPageId);
		return position.mReadPosition;
	}

	public String getReadPosition() {
		return getPosition();
	}

	/** A bookmark or cloud position can be jumped to when it names a chapter other than where the reader is. */
	public boolean isValidPosition(String position) {
		int[] pos = CartoonUtils.parseOpenPosition(position);
		return pos[0] >= 1 && pos[1] >= 1 && !position.equals(getPosition());
	}

	/** Title of the catalogue's chapter at index (from 0), or "". */
	public String getChapterName(int index) {
		CartoonInfo info = catalogue;
		List<CartoonChapter> chapters = info == null ? null : info.getChapters();
		if (chapters == null || index < 0 || index >= chapters.size()) {
			return "";
		}
		return chapters.get(index).title;
	}

	/** A page was shown: the next one of its chapter is fetched ahead, unreported. */
	public void onPageDownloaded(CartoonHeader chapter, String cartoonId, int chapterId, int pageId) {
		if (chapter != null && pageId >= 1 && pageId < chapter.getPageCount()) {
			loadPage(chapter.pageList.get(pageId), 0);
		}
	}

	public boolean hasBookmark() {
		return book != null && DBAdapter.getInstance().queryByUniQuecheckBookMarkExsit(book.mID, getPosition());
	}

	public boolean addBookmark(String chapterName) {
		if (book == null) {
			return false;
		}
		BookMark mark = new BookMark();
		mark.bookId = book.mID;
		mark.position = getPosition();
		mark.summary = chapterName;
		mark.percent = pageCount > 0 ? (float) currentPageId / pageCount : 0;
		mark.time = System.currentTimeMillis();
		return DBAdapter.getInstance().insertBookMark(mark) != -1;
	}

	public void saveReadProgress() {
		if (book != null) {
			CartoonUtils.setReadPosition(book, currentChapterId, currentPageId);
			if (pageCount > 0) {
				book.mReadPercent = (float) currentPageId / pageCount;
			}
			CartoonUtils.updateBookInfo(book);
		}
	}

	/** The same comic opens again: pages asked for before are dropped. */
	public void reset() {
		pageLoader.clearQueue();
		pageLoader.resetState();
	}

	public void close() {
		pageLoader.stop();
	}

	/** Takes the comic off the shelf again, for a reader who doesn't keep it. */
	public void release() {
		if (book != null) {
			DBAdapter.getInstance().deleteBookByBookId(book.mBookID);
		}
	}
}
