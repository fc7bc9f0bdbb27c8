/*
 * Shows the letter index popup when a list header is clicked, building the popup on first use.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.local.fileindex.FileIndexPageAdapter;

import app.bookfile.FolderListener;

class IndexPopupListener implements FolderListener {
    final ActivityLocalBook activity;

    IndexPopupListener(ActivityLocalBook activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onLabelClick() {
        // Nothing happens while the popup is showing; otherwise it is created when needed and
        // given a new LetterIndexAdapter filled from localBookAdapter on every show.
        if (this.activity.fileTabAdapter == null || !this.activity.fileTabAdapter.isShowing()) {
            if (this.activity.fileTabAdapter == null) {
                // The item click and dismiss listeners are attached only once, when the popup is
                // created.
                this.activity.fileTabAdapter = new FileIndexPageAdapter(this.activity, new IndexItemClickListener(this));
                this.activity.fileTabAdapter.setOnDismissListener(new IndexDismissListener(this));
            }

            LetterIndexAdapter listData = new LetterIndexAdapter(IreaderApplication.getInstance());
            listData.bindBooks(this.activity.localBookAdapter);
            this.activity.fileTabAdapter.setAdapter(listData);
            this.activity.fileTabAdapter.show();
        }
    }
}
