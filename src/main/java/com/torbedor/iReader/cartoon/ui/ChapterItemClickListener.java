/*
 * Handles a tap on a chapter row. It opens that chapter through CartoonUtils, logs a chapter_click
 * event with the chapter being read, the chapter tapped and a network code, and then closes the
 * chapters screen.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonUtils;

import java.util.HashMap;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityCartoonChapters chapters;

    ChapterItemClickListener(ActivityCartoonChapters activityCartoonChapters) {
        this.chapters = activityCartoonChapters;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chapter is taken from the adapter by row position, and its bookId must parse as an
        // int.
        CartoonChapter cartoonChapter = chapters.chapterAdapter.getChapter(position);
        // The chapter always opens with 1 as the third argument, while a bookmark passes the value
        // parsed from its position.
        CartoonUtils.openCartoon(Integer.parseInt(cartoonChapter.bookId), cartoonChapter.chapterId, 1);
        int e_net = 1;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("cid1", String.valueOf(chapters.readingChapterId));
        hashMap.put("cid2", String.valueOf(cartoonChapter.chapterId));
        // Network code mapping: no network becomes 0, Wi-Fi keeps the initial 1, and any other value becomes
        // 2.
        switch (DeviceInfor.getNetType(chapters.getApplicationContext())) {
            case DeviceInfor.NET_UNAVAILABLE:
                e_net = 0;
                break;
            case DeviceInfor.NET_WIFI:
                break;
            default:
                // Example: when getNetType returns neither NET_UNAVAILABLE nor NET_WIFI, network
                // is logged as 2.
                e_net = 2;
                break;
        }
        hashMap.put("network", String.valueOf(e_net));
        BEvent.event("chapter_click", hashMap);
        // The screen closes only after openCartoon has been called and the event logged.
        chapters.finish();
    }

}
