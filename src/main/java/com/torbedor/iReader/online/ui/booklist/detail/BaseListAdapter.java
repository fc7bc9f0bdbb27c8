/*
 * Generic base adapter that keeps its rows in a public list, which may be null. The count and item
 * lookup treat a null list as empty, and each row's id is its position.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    public ArrayList<T> items;
    protected LayoutInflater inflater;
    protected String title;
    
    public BaseListAdapter(Context context, ArrayList<T> items, String title) {
        this.context = context;
        this.items = items;
        this.title = title;
        // The inflater is fetched from the given context at construction, so the context must not
        // be null.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void addItems(ArrayList<T> list)
    {
        // Null or empty input changes nothing; a null items list is created here, so appending
        // works even after constructing with null.
        if ((list == null) || (list.isEmpty())) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Inserting at size() appends the new rows after the existing ones, keeping their order.
        this.items.addAll(this.items.size(), list);
    }
    
@Override
    public int getCount()
    {
        return this.items == null ? 0 : this.items.size();
    }
    
@Override
    public Object getItem(int position)
    {
        // With a non-null list, an out-of-range position throws IndexOutOfBoundsException.
        return this.items == null ? null : this.items.get(position);
    }
    
@Override
    public long getItemId(int position)
    {
        return position;
    }
    
@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return null;
    }
}
