/*
 * Turns a tap on the chapter list into a call to the activity's onChapterClick.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.cartoon.CartoonChapter;

class DownloadChapterClickListener implements AdapterView.OnItemClickListener {

    private final ActivityCartoonDownloadNew activity;

    DownloadChapterClickListener(ActivityCartoonDownloadNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chapter comes from the activity's adapter, not from the parent view.
        CartoonChapter chapter = activity.adapter.getChapterAt(position);
        activity.onChapterClick(chapter);
    }
}
