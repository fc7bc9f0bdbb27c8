/*
 * Cancels note editing by setting activity.highlight to null before finishing ActivityEditNote,
 * whereas EditNoteCompoundListener writes the remark into it first.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class EditNoteCancelListener implements View.OnClickListener {
    final ActivityEditNote activity;
    EditNoteCancelListener(ActivityEditNote activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.highlight = null;
        activity.finish();
    }
}
