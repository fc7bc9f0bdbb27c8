/*
 * Handles the answer from a confirm dialog about a cloud book list. It logs the choice as a
 * behavior event and, only on confirmation, asks the owning activity to select the list with the
 * stored position, name and callback.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * Dialog event listener for selecting cloud book list
 */
class CloudBookSelectListener implements ListenerDialogEvent {
    
    final ActivityMyBookList activity;
    final int position;
    final String listName;
    final ActivityMyBookList.ResultCallback callback;
    
    CloudBookSelectListener(ActivityMyBookList activity, int position, String listName, 
            ActivityMyBookList.ResultCallback callback) {
        this.activity = activity;
        this.position = position;
        this.listName = listName;
        this.callback = callback;
    }
    
    @Override
    public void onEvent(int event, Object data, Object data2, int arg3) {
        // Event 2 and a null payload are both ignored. Otherwise data must be a Boolean, or the
        // cast throws.
        if (event != 2 && data != null) {
            boolean isConfirmed = (Boolean) data;
            // Logs 1 for confirm and 0 for decline, before any action is taken.
            BEvent.event("ps_clouds_bk_select", isConfirmed ? 1 : 0);
            if (isConfirmed) {
                activity.selectCloudBookList(position, listName, callback);
            }
        }
    }
}
