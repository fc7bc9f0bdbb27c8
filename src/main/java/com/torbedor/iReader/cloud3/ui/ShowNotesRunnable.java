/*
 * Applies a batch of loaded notebooks on the handler's thread. A null or empty list hides the list
 * and shows the empty view; otherwise the notes are added to the adapter and it redraws.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import java.util.ArrayList;

class ShowNotesRunnable implements Runnable {
    final ActivityMyCloudNoteList activity;
    final ArrayList notes;

    ShowNotesRunnable(ActivityMyCloudNoteList activity, ArrayList notes) {
        this.activity = activity;
        this.notes = notes;
    }

    @Override
    public void run() {
        int count = notes != null ? notes.size() : 0;
        if (count == 0) {
            activity.noteListView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.noteListView.setVisibility(View.VISIBLE);
            // Items are appended, not replaced, so each non-empty call adds to what is already
            // shown.
            activity.adapter.appendItems(notes);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
