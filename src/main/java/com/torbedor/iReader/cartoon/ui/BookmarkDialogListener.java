/*
 * Handles the button callback of the bookmark dialog. When the callback's object is true and a
 * reader exists, it opens the saved chapter and page. Any non-null object then dismisses the
 * activity's tip dialog.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class BookmarkDialogListener implements Listener_CompoundChange{
    final BookmarkDialogRunnable parent;
    final int[] pageInfo;

    BookmarkDialogListener(BookmarkDialogRunnable parent, int[] pageInfo){
        this.parent = parent;
        this.pageInfo = pageInfo;
    }

    @Override
    public void onCompoundChangeListener(View pView, CharSequence pStr, int pOriginId, final Object pObj) {
        // A null object leaves the dialog open and opens nothing.
        if (pObj != null) {
            if ((Boolean) pObj) {
                if (parent.activity.reader != null) {
                    // pageInfo[0] is passed as the chapter value as parsed, without the minus-one
                    // used for the name lookup, and pageInfo[1] is the page.
                    parent.activity.openChapter(parent.activity.reader.getBook(), pageInfo[0], pageInfo[1]);
                }
            }

            if (parent.activity.tipDialog != null) {
                parent.activity.tipDialog.dismiss();
            }
        }
    }
}
