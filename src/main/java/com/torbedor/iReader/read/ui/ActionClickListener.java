/*
 * Forwards every click on its view to the reading activity's addNoteEdit, whichever view was
 * clicked.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

/**
 * Action click listener — delegates to addNoteEdit.
 */
class ActionClickListener implements View.OnClickListener {

    final Activity_BookBrowser_TXT activity;

    ActionClickListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addNoteEdit();
    }
}
