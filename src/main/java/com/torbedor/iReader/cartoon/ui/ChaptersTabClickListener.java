/*
 * A single click listener for the chapters label, the bookmark label and the download icon, which
 * it tells apart by view identity.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonUtils;

class ChaptersTabClickListener implements View.OnClickListener {

    final ActivityCartoonChapters chapters;

    ChaptersTabClickListener(ActivityCartoonChapters activityCartoonChapters) {
        this.chapters = activityCartoonChapters;
    }

    @Override
    public void onClick(View view) {
        if (view == chapters.chaptersLabel) {
            // The chapters label selects pager page 0 and the bookmark label page 1, both with
            // smooth scrolling.
            chapters.viewPager.setCurrentItem(0, true);
        }
        else if (view == chapters.bookmarkLabel) {
            chapters.viewPager.setCurrentItem(1, true);
        }else if (view==chapters.downloadIcon) {
					// Opens the download screen for this cartoon with an empty second argument and
					// 0, then logs dwnMenu_click.
					CartoonUtils.openCartoonDownload(chapters.cartoonId, "", 0);
					BEvent.event("dwnMenu_click");
				}
    }
}
