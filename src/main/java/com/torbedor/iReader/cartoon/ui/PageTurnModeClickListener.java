/*
 * Handles a click in the cartoon page-style window, but only when chapters are loaded. Only the
 * horizontal page button changes anything. It picks a scroll or page view mode that matches the
 * current orientation, applies and saves it when the cartoon mode supports it, and updates the
 * window's item selector. Every click with a non-empty chapter cache logs a pageTurn_mode event
 * and registers feature task 12.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.ui.window.WindowCartoonPageStyle;

import java.util.HashMap;

class PageTurnModeClickListener implements View.OnClickListener {
	final ActivityCartoon		activity;
	final WindowCartoonPageStyle pageStyle;
	
	PageTurnModeClickListener(ActivityCartoon cartoon, WindowCartoonPageStyle style) {
		activity = cartoon;
		pageStyle = style;
	}
	@Override
	public void onClick(View v) {
		if (activity.chapterCache != null && activity.chapterCache.size() != 0) {
			boolean portrait = activity.isScreenPortrait();
			// state stays 0 for any other view id. It becomes 1 when the scroll branch runs and 2
			// when the page branch runs, even if the mode was unsupported and nothing was applied.
			int state = 0;
			int viewMode = 0;
			
			if(v.getId() == R.id.cartoon_menu_page_h) {
				// 点击水平翻页模式处理
				if (CartoonHelper.hasAltPageStyle(activity.cartoonMode)) {
					pageStyle.setPageItemSelector(false);
					viewMode = portrait ? CartoonHelper.VIEW_SCROLL_PORTRAIT : CartoonHelper.VIEW_SCROLL_LANDSCAPE;
					if (CartoonHelper.isPageStyleSupported(activity.cartoonMode, viewMode)) {
						activity.setupViewMode(viewMode);
						CartoonHelper.savePageStyle(
								portrait, 
								activity.cartoonMode, 
								viewMode);
					}
					state = 1;
				} else {
					pageStyle.setPageItemSelector(true);
					viewMode = portrait ? CartoonHelper.VIEW_PAGE_PORTRAIT : CartoonHelper.VIEW_PAGE_LANDSCAPE;
					if (CartoonHelper.isPageStyleSupported(activity.cartoonMode, viewMode)) {
						activity.setupViewMode(viewMode);
						CartoonHelper.savePageStyle(
								portrait, 
								activity.cartoonMode, 
								viewMode);
					}
					state = 2;
				}
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("set", String.valueOf(state));
			// type is 1 when cartoonMode is 0 and 0 for any other mode.
			map.put("type", String.valueOf(activity.cartoonMode == 0 ? 1 : 0));
			BEvent.event("pageTurn_mode", map);
			TaskMgr.getInstance().addFeatureTask(12);
		}
	}
}
