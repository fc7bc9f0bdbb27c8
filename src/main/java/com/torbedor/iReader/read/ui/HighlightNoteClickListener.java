package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.ui.window.WindowUtil;

/**
 * A tap on a note bubble opens the note for editing.
 */
class HighlightNoteClickListener implements View.OnClickListener {
    final Activity_BookBrowser_TXT activity;

    HighlightNoteClickListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_THREE);
        activity.addNoteEdit();
    }
}
