package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import download.ChapterLoadResult;
import http.HttpApiClient;
import manager.HeaderManager;

/**
 * Loads one comic's chapters and pages for the reader. A chapter's header comes from its
 * downloaded chapter file, else from the cps service; it is sent as APP message 910017
 * (ChapterLoadResult), a failure as 910018. Asking for the chapter before the first sends
 * 910020, after the last one of the saved catalogue 910019 (true when the comic is complete).
 * Pages go through the page loader.
 */
public class CartoonPageLoader2 {
	static final String CHAPTER_URL = "http://cps.reader.example/cps/v1/getChapterInfo?bookId=";

	public final CartoonPageLoader pageLoader = new CartoonPageLoader();
	protected final String bookId;
	/** The comic's catalogue, once loaded. */
	protected volatile CartoonInfo catalogue;

	public CartoonPageLoader2(String bookId) {
		this.bookId = bookId;
	}

	/** Asks for a page; type 11 is a page on screen, whose result is reported. */
	public void loadPage(CartoonHeader.CartoonPageInfo pageInfo, int type) {
		if (pageInfo == null || pageInfo.chapter == null) {
			return;
		}
		String key = CartoonUtils.buildPageCacheKey(pageInfo.chapter.bookId, pageInfo.chapter.chapterId, pageInfo.pageIndex);
		pageLoader.createTask(pageInfo, key, type);
	}

	/** Loads the header of a chapter from path (its chapter file) or from the service. */
	public void loadChapter(String path, final int chapterId, int pageId, final int type) {
		if (chapterId < 1) {
			APP.sendEmptyMessage(910020);
			return;
		}
		CartoonInfo info = catalogue;
		if (info != null && info.getChapterCount() > 0 && chapterId > info.getChapterCount()) {
			APP.sendMessageWithObj(910019, info.getChapterCount() >= info.totalChapters);
			return;
		}
		if (FILE.isExist(path)) {
			CartoonHeader header = HeaderManager.getInstance().getHeader(path);
			if (header != null) {
				APP.sendMessageWithObj(910017, new ChapterLoadResult(header, type));
				return;
			}
		}
		HttpApiClient client = new HttpApiClient();
		client.setListener(new HttpEventListener() {
			@Override
			public void onHttpEvent(HttpTask task, int event, Object data) {
				if (event == 5) {
					CartoonHeader header = CartoonUtils.parseHeader2((String) data);
					if (header != null) {
						APP.sendMessageWithObj(910017, new ChapterLoadResult(header, type));
						return;
					}
				}
				if (event == 5 || event == 0) {
					ChapterLoadResult result = new ChapterLoadResult(null, type);
					result.error = new ChapterLoadResult.Error(chapterId, String.valueOf(data));
					APP.sendMessageWithObj(910018, result);
				}
			}
		});
		client.get(URL.appendUserParams(CHAPTER_URL + bookId + "&chapId=" + chapterId));
	}
}
