/*
 * Confirms a note edit: when the data value is 1, the edit box text becomes
 * activity.highlight.remark and the activity finishes; other values do nothing.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class EditNoteCompoundListener implements Listener_CompoundChange {
    final ActivityEditNote activity;
    EditNoteCompoundListener(ActivityEditNote activity) {
        this.activity = activity;
    }
    @Override
    public void onCompoundChangeListener(View v, CharSequence text, int position,
            Object data) {
        // data must be an Integer; null or any other type throws here.
        if (((Integer)data).intValue() == 1) {
            String remark = activity.noteEdit.getText().toString();
            activity.highlight.remark = remark;
            activity.finish();
        }
    }
}
