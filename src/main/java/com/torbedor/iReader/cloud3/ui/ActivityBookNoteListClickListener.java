/*
 * Click listener of the export icon: shows the export menu for the activity's bookNoteData, read
 * at click time rather than when the listener is created.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class ActivityBookNoteListClickListener implements View.OnClickListener {
    final ActivityBookNoteList activity;
    ActivityBookNoteListClickListener(ActivityBookNoteList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExportMenu(activity.bookNoteData);
    }
    
}
