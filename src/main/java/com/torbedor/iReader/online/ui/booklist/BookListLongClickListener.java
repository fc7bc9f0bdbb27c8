/*
 * On a long press, reads the row's ItemTag from the view tag and asks the activity to delete that
 * list, passing the adapter's listType.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * Long click listener for book list items
 */
class BookListLongClickListener implements View.OnLongClickListener {
    
    final ActivityMyBookList.ListAdapter holder;
    
    BookListLongClickListener(ActivityMyBookList.ListAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public boolean onLongClick(View view) {
        ActivityMyBookList.ItemTag itemTag = (ActivityMyBookList.ItemTag) view.getTag();
        
        // Track delete action
        if (holder.listType == 1) {
            // Only list type 1 logs the delete event; other types delete without logging.
            BEvent.event("bklist_bkDel");
        }
        
        // Delete the book list
        holder.activity.deleteBookList(holder.listType, itemTag.info.id, new DeleteBookListCallback(this, itemTag));
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
