/*
 * Reacts to a compound-change event: only when the tag is Boolean true does it call
 * downloadWithNetCheck with the builder's text and the id, then leave edit mode.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class DeleteConfirmListener implements Listener_CompoundChange {

    private final ActivityCartoonDownloadNew activity;
    /**
     * The text is read at event time, so anything appended after construction is included.
     */
    private final StringBuilder builder;
    private final long id;

    DeleteConfirmListener(ActivityCartoonDownloadNew activity, StringBuilder builder, long id) {
        this.activity = activity;
        this.builder = builder;
        this.id = id;
    }

    @Override
    public void onCompoundChangeListener(View view, CharSequence text, int position, Object tag) {
        if (tag instanceof Boolean) {
            if ((Boolean) tag) {
                activity.downloadWithNetCheck(builder.toString(), id);
                // Called after the download request, and only on the true branch.
                activity.exitEditMode();
            }
        }
    }
}
