/*
 * Shows the dialog's items, one title per row. It reads the owner's list directly, so changes to
 * that list appear after a data-set-changed notification.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;

/**
 * Adapter for book list items in dialog
 */
class BookListAdapter extends BaseAdapter {
    
    final AddToBookListDialog owner;
    
    BookListAdapter(AddToBookListDialog dialog) {
        this.owner = dialog;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        
        // Inflates a new row only when no recycled view is given; a recycled row just gets the new
        // title.
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(owner.context);
            int layoutId = R.layout.book_list__add2_book_list_dialog__book_list_item_view;
            itemView = inflater.inflate(layoutId, parent, false);
        }
        
        TextView titleView = (TextView) itemView
                .findViewById(R.id.book_list__book_list_item_view__title);
        // position must be below items.size(), or get throws.
        BookListInfo item = owner.items.get(position);
        titleView.setText(item.name);
        
        return itemView;
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the item click listener looks items up by position instead.
        return 0;
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null past the end, for example at the position of the loading footer;
        // BookListItemClickListener relies on this null to ignore the tap.
        if (position >= owner.items.size()) {
            return null;
        }
        return owner.items.get(position);
    }
    
    @Override
    public int getCount() {
        return owner.items.size();
    }
}
