/*
 * Connects the read window's progress slider to the cartoon reader. While the slider moves,
 * onAdjust shows the remind panel with the current chapter's name and page count. On seek, onSeek
 * scrolls to the chosen page of the current chapter and logs it. Both methods divide slider values
 * by 100 to get pages, so 350 of 1200 reads as page 3 of 12.
 */
package com.torbedor.iReader.cartoon.ui;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.cartoon.CartoonHeader;
import com.torbedor.iReader.ui.extension.view.Slider;
import com.torbedor.iReader.ui.window.WindowCartoonRead;

import java.util.HashMap;

class ProgressSliderListener implements Slider.onPositionChangeDetailListener {
	final ActivityCartoon    activity;
	final WindowCartoonRead read;
	
	ProgressSliderListener(ActivityCartoon cartoon, WindowCartoonRead windowRead) {
		activity = cartoon;
		read = windowRead;
	}
	
	@Override
	public void onAdjust(Slider view, boolean touched, int position, int maxProgress, int remind, int progress) {
		// The text is shown only when a chapter is cached, progress is non-negative and the
		// maximum is positive; otherwise the remind panel is left as it was.
		if (activity.chapterCache != null && activity.chapterCache.size() >= 1 && progress >= 0 && maxProgress > 0) {
			CartoonHeader header = activity.chapterCache.get(activity.reader.getChapterIndex());
			if (header != null) {
				read.setRemindVisible(LinearLayout.VISIBLE);
				read.setChapName(header.chapterName);
				read.setProgressText(progress / 100, maxProgress / 100);
			}
		}
	}
	
	@Override
	public void onSeek(Slider view, boolean touched, int position, int maxProgress, int remind, int progress) {
		if (activity.chapterCache != null && activity.chapterCache.size() >= 1) {
			read.setProgressText(progress / 100, maxProgress / 100);
			// The page is progress / 100 with integer division, so any value from 300 to 399 lands
			// on page 3 of the current chapter.
			activity.scrollToChapter(1, activity.reader.getChapterIndex(), progress / 100, 0);
			HashMap<String, String> map = new HashMap<String, String>();
			// val is read after the scroll call, so it reports the page the reader holds at that
			// point.
			map.put("val", String.valueOf(activity.reader.getPageIndex()));
			BEvent.event("page_adjust", map);
			
			// Only touch-driven seeks send the analytics event.
			if (touched) {
				BEvent.umEvent("book_reading_operation",
						UmengParams.buildParams("operation", "cartoon_progress_chapter",
								"book_id", TextUtils.isEmpty(activity.cartoonId) ? "null" : activity.cartoonId));
			}
		}
	}
}
