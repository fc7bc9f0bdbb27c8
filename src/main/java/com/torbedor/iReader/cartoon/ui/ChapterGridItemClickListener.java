/*
 * Grid item click handler that looks up the clicked chapter by position in the owner's adapter and
 * passes it to toggleChapter, which flips its selection unless it is downloaded or downloading.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.cartoon.CartoonChapter;

class ChapterGridItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadingView owner;

    ChapterGridItemClickListener(DownloadingView downloadingView) {
        this.owner = downloadingView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CartoonChapter chapter = this.owner.adapter.getChapterAt(position);
        this.owner.toggleChapter(chapter);
    }
}
