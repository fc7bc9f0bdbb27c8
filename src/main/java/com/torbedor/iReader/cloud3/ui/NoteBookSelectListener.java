/*
 * Passes the adapter's notebook click to ActivityMyCloudNoteList.openNoteBook, which records the
 * scroll position and opens that notebook's note list for a result.
 */
package com.torbedor.iReader.cloud3.ui;

import cloudmodel.CloudNote;

class NoteBookSelectListener implements CloudNoteBookAdapter.NoteBookClickListener {
    final ActivityMyCloudNoteList activity;

    NoteBookSelectListener(ActivityMyCloudNoteList activitymycloudnotelist) {
        activity = activitymycloudnotelist;
    }

    @Override
    public void onNoteClick(CloudNote noteBook) {
        activity.openNoteBook(noteBook);
    }
}
