/*
 * Toggles the cartoon view between scroll and page modes when the page-mode menu item is clicked,
 * picking the portrait or landscape variant from the current orientation. The menu check state
 * changes regardless. The new mode is applied and saved only when CartoonHelper supports it for
 * the current cartoon mode. Every click that gets past the chapter-cache check logs a
 * pageTurn_mode event and adds feature task 12, including clicks from other view ids, which are
 * logged with set 0.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.ui.window.WindowCartoonSettingView;

import java.util.HashMap;

class PageTurnModeClickListener2 implements View.OnClickListener {
    final ActivityCartoon activity;
    final WindowCartoonSettingView.PageModeState settingView;

    PageTurnModeClickListener2(ActivityCartoon activity, WindowCartoonSettingView.PageModeState settingView){
        this.activity = activity;
        this.settingView = settingView;
    }

    @Override
    public void onClick(View pView) {
        // With no cached chapters the click is dropped before any logging or task.
        if(activity.chapterCache == null || activity.chapterCache.size() == 0)
            return;

        boolean portrait = activity.isScreenPortrait();
        int set = 0;
        if (pView.getId() == R.id.cartoon_menu_page_h) {
            set = 2;
            // Toggles between modes. From the scroll it picks the portrait or landscape page mode and
            // logs set=2. From pages it picks a scroll mode and logs set=1.
            if (CartoonHelper.isScrollMode(activity.cartoonMode)) {
                settingView.setMenuPageChecked(true);
                int mode;
                if (portrait) {
                    mode = CartoonHelper.VIEW_PAGE_PORTRAIT;
                } else {
                    mode = CartoonHelper.VIEW_PAGE_LANDSCAPE;
                }
                if (CartoonHelper.supportsViewMode(activity.cartoonMode, mode)) {
                    activity.setupViewMode(mode);
                    CartoonHelper.saveViewMode(portrait, activity.cartoonMode, mode);
                }
            } else {
                set = 1;
                settingView.setMenuPageChecked(false);
                int mode;
                if (portrait) {
                    mode = CartoonHelper.VIEW_SCROLL_PORTRAIT;
                } else {
                    mode = CartoonHelper.VIEW_SCROLL_LANDSCAPE;
                }
                if (CartoonHelper.supportsViewMode(activity.cartoonMode, mode)) {
                    activity.setupViewMode(mode);
                    CartoonHelper.saveViewMode(portrait, activity.cartoonMode, mode);
                }
            }
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("set", String.valueOf(set));
        // type is 1 when cartoonMode is 0, and 0 for any other value.
        map.put("type", String.valueOf(activity.cartoonMode == 0 ? 1 : 0));
        BEvent.event("pageTurn_mode", map);
        TaskMgr.getInstance().addFeatureTask(12);
    }
}
