/*
 * Opens the detail page for a clicked list row. For list type 1 it first blocks private and empty
 * lists. It records the row position on the activity before launching for a result, then logs a
 * view event.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;

import java.util.HashMap;

/**
 * Click listener for book list item to open detail page
 */
class BookListDetailClickListener implements View.OnClickListener {
    
    final ActivityMyBookList.ListAdapter holder;
    final int position;
    
    BookListDetailClickListener(ActivityMyBookList.ListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        ActivityMyBookList.ItemTag itemTag = (ActivityMyBookList.ItemTag) view.getTag();
        
        // Check if list is empty or private
        if (holder.listType == 1) {
            // A private list shows a toast and stops. This check comes before the book count, so a
            // private list with zero books gets the private message.
            if ("private".equals(itemTag.info.privacy)) {
                int privateMsgId = R.string.booklist_private_toast;
                APP.showToast(privateMsgId);
                return;
            }
            
            // A list with zero books shows the delete-all toast instead of opening.
            if (itemTag.info.count == 0) {
                int emptyMsgId = R.string.booklist_delete_all_toast;
                APP.showToast(emptyMsgId);
                return;
            }
        }
        
        try {
            // Recorded before the launch, so the position is already set when the activity handles
            // the returned result.
            holder.activity.selectedPosition = position;
            com.torbedor.iReader.Entrance.BookListLauncher.openBookListForResult(holder.activity, itemTag.info.id);
            
            // Track view event
            HashMap<String, String> eventParams = new HashMap<String, String>();
            // page is 2 for type 1 rows and 3 for any other type.
            eventParams.put("page", holder.listType == 1 ? "2" : "3");
            eventParams.put("bklist", itemTag.info.id);
            BEvent.event("bkDetail_view", eventParams);
        } catch (Exception ex) {
            // Silently ignore navigation exceptions
        }
    }
}
