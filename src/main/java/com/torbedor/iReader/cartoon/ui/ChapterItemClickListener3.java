/*
 * Opens the tapped chapter, logs chapter_click with the current and target chapter ids and a
 * network bucket, then runs the list's close animation.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.CartoonUtils;

import java.util.HashMap;

class ChapterItemClickListener3 implements AdapterView.OnItemClickListener {
    final CartoonWindowChapList chapList;

    ChapterItemClickListener3(CartoonWindowChapList chapList) {
        this.chapList = chapList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CartoonChapter cartoonChapterInfo = this.chapList.chapterAdapter.getChapter(position);
        // bookId is held as a string; a non-numeric value throws NumberFormatException here,
        // before any logging or closing.
        CartoonUtils.openCartoon(Integer.parseInt(cartoonChapterInfo.bookId), cartoonChapterInfo.chapterId, 1);

        HashMap<String, String> map = new HashMap<>();
        map.put("cid1", String.valueOf(this.chapList.chapterId));
        map.put("cid2", String.valueOf(cartoonChapterInfo.chapterId));
        int network;
        // Maps no network to 0 and Wi-Fi to 1; every other value maps to 2.
        switch (DeviceInfor.getNetType(IreaderApplication.getInstance())) {
            case DeviceInfor.NET_UNAVAILABLE:
                network = 0;
                break;
            case DeviceInfor.NET_WIFI:
                network = 1;
                break;
            default:
                network = 2;
        }

        map.put("network", String.valueOf(network));// 网络类型
        BEvent.event("chapter_click", map);

        this.chapList.onCloseAnimation();

    }
}
