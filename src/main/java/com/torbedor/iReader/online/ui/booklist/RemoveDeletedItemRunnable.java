/*
 * Applies a finished delete to local state. It removes the list from the adapter items and from
 * the activity's created or subscribed collection, decrements the matching count, shows a success
 * toast, shows the empty view if nothing is left, and refreshes the adapter.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

/**
 * Runnable to remove deleted item and update UI
 */
class RemoveDeletedItemRunnable implements Runnable {
    
    final DeleteBookListCallback parent;
    
    RemoveDeletedItemRunnable(DeleteBookListCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        // The same info object is removed from both the adapter items and the activity collection,
        // so each must hold that instance or an equal one.
        parent.parent.holder.items.remove(parent.itemTag.info);
        
        // listType 1 updates the created count and list, and 2 the subscribed ones. Any other type
        // only changes the adapter items.
        if (parent.parent.holder.listType == 1) {
            parent.parent.holder.activity.firstTotal--;
            parent.parent.holder.activity.firstBookLists.remove(parent.itemTag.info);
        } else if (parent.parent.holder.listType == 2) {
            parent.parent.holder.activity.secondTotal--;
            parent.parent.holder.activity.secondBookLists.remove(parent.itemTag.info);
        }
        
        int successMsgId = R.string.booklist_delete_success;
        APP.showToast(APP.getString(successMsgId));
        
        // Show empty view if list is now empty
        if (parent.parent.holder.items.size() <= 0) {
            if (parent.parent.holder.listType == 1 && parent.parent.holder.activity.firstEmptyView != null) {
                parent.parent.holder.activity.firstEmptyView.setVisibility(View.VISIBLE);
            } else if (parent.parent.holder.listType == 2 && parent.parent.holder.activity.secondEmptyView != null) {
                parent.parent.holder.activity.secondEmptyView.setVisibility(View.VISIBLE);
            }
        }
        
        // Runs last so the list redraws with every change already applied.
        parent.parent.holder.notifyDataSetChanged();
    }
}
