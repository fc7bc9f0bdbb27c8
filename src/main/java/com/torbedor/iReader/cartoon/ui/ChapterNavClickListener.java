/*
 * Handles the chapter navigation buttons according to the view's tag, which is matched against
 * Reset, Pre or Next without regard to case. Reset scrolls back to the saved open position parsed
 * from progressKey, but only when the reader has moved away from it. Pre and Next first save
 * progress for the chapter on screen. They then jump to the neighbouring chapter: if it is already
 * in chapterCache they scroll straight to its page 1, otherwise they ask the activity to reload
 * chapters around it. Finally they log a chapter_switch event and an analytics event with the book
 * id.
 */
package com.torbedor.iReader.cartoon.ui;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.cartoon.CartoonHeader;
import com.torbedor.iReader.cartoon.CartoonUtils;

import java.util.HashMap;

/**	章节导航点按处理事件 */
class ChapterNavClickListener implements View.OnClickListener {
	final ActivityCartoon		activity;
	final String				progressKey;
	
	ChapterNavClickListener(ActivityCartoon cartoon, String key) {
		activity = cartoon;
		progressKey = key;
	}
	@Override
	public void onClick(View v) {
		String tag = (String)v.getTag();
		if(tag.equalsIgnoreCase("Reset")) {
			if(activity.chapterCache != null && activity.chapterCache.size() >= 1) {
				// opens holds the chapter index at [0] and the page index at [1], as the
				// comparison below uses them.
				int[] opens = CartoonUtils.parseOpenPosition(progressKey);
				// 不在上次打开位置时，返回上次打开位置
				if(activity.reader.getChapterIndex() != opens[0] || activity.reader.getPageIndex() != opens[1]) {
					activity.scrollToChapter(1, opens[0], opens[1], 0);
				}
			}
		} else if(tag.equalsIgnoreCase("Pre")) {
			activity.autoNextChapter = true;
			// 更新当前阅读进度
			ChapterNavigator adapter = activity.getCurrentAdapter();
			if(adapter != null){
				// The current chapter and page give the adapter index of the chapter on screen,
				// and its info is saved as progress before leaving.
				int index = adapter.findChapterIndex(activity.reader.getChapterIndex(), activity.reader.getPageIndex());
				CartoonHeader.CartoonPageInfo info = adapter.getChapterAt(index);
				activity.updateCartoonProgress(info);
			}
			// From chapter 5 this gives preIndex 4; if chapter 4 is cached it is scrolled to
			// directly at page 1, otherwise chapters are reloaded around 4.
			int preIndex = activity.reader.getChapterIndex()-1;
			if(activity.chapterCache.containsKey(preIndex)) {
				// 已缓存了前章节
				activity.scrollToChapter(1, preIndex, 1, 0);
			} else {
				// 刷新前章节
				activity.reloadChapters(preIndex, 11);
			}
			HashMap<String, String> map = new HashMap<String, String>();
			// cid is read after the scroll or reload call, so it holds whatever chapter the reader
			// reports at that moment; tg 0 marks a backward switch.
			map.put("cid", String.valueOf(activity.reader.getChapterIndex()));
			map.put("tg", String.valueOf(0));
			BEvent.event("chapter_switch", map);
			// An empty or null cartoonId is sent as the text null.
			BEvent.umEvent("book_reading_operation",
					UmengParams.buildParams("operation", "cartoon_prev_chapter", 
							"book_id", TextUtils.isEmpty(activity.cartoonId) ? "null" : activity.cartoonId));
		} else if(tag.equalsIgnoreCase("Next")) {
			activity.autoNextChapter = true;
			// 更新当前阅读进度
			ChapterNavigator adapter = activity.getCurrentAdapter();
			if(adapter != null){
				int index = adapter.findChapterIndex(activity.reader.getChapterIndex(), activity.reader.getPageIndex());
				CartoonHeader.CartoonPageInfo info = adapter.getChapterAt(index);
				activity.updateCartoonProgress(info);
			}
			int nextIndex = activity.reader.getChapterIndex()+1;
			if(activity.chapterCache.containsKey(nextIndex)) {
				// 已缓存了后章节
				activity.scrollToChapter(1, nextIndex, 1, 0);
			} else {
				// 刷新后章节
				activity.reloadChapters(nextIndex, 11);
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cid", String.valueOf(activity.reader.getChapterIndex()));
			// tg 1 marks a forward switch; cid is again read after the jump was requested.
			map.put("tg", String.valueOf(1));
			BEvent.event("chapter_switch", map);
			BEvent.umEvent("book_reading_operation",
					UmengParams.buildParams("operation", "cartoon_next_chapter", 
							"book_id", TextUtils.isEmpty(activity.cartoonId) ? "null" : activity.cartoonId));
		}
	}
}
