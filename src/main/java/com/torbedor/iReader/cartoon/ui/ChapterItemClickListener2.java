/*
 * Click handler for chapter views. It reads the ChapterInfo stored under R.id.tag_key and, based
 * on the page's current panel mode, either opens the chapter (NORMAL) or toggles its selection
 * (EDIT).
 */
package com.torbedor.iReader.cartoon.ui;

import cartoondownload.CartoonDownloadItem;

import android.view.View;

import com.jhq.fenai.R;

class ChapterItemClickListener2 implements View.OnClickListener {
    final CartoonDownloadDeletePage page;

    ChapterItemClickListener2(CartoonDownloadDeletePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Object tag;
        tag = v.getTag(R.id.tag_key);
        // Views with no chapter tag are ignored, so the cast below never sees null.
        if (tag == null)
            return;
        CartoonDownloadItem chapter = (CartoonDownloadItem) tag;
        switch (this.page.mode) {
            case NORMAL:
                this.page.onItemClick(chapter);
                break;
            case EDIT:
                this.page.toggleItemSelection(chapter);
                break;
            // Any other panel mode leaves the click without effect.
            default:
                break;
        }
    }
}
