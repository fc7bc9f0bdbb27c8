package com.torbedor.iReader.local.fileindex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The cells of the jump grid over a sorted list: one label each (the letters A to Z and '#'). A
 * label that heads rows in the list (findPosition gives its row) shows bright; the others are
 * dimmed and take no tap.
 */
public abstract class FolderListAdapter extends BaseAdapter {

    protected final Context context;
    protected String[] labels = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public FolderListAdapter(Context context) {
        this.context = context;
    }

    /** The row of the list headed by the label, or -1. */
    public abstract int findPosition(String label);

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return findPosition(labels[position]) >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setText(labels[position]);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(labels[position].length() > 1 ? 15 : 25);
        cell.setTextColor(isEnabled(position) ? Color.WHITE : Color.GRAY);
        return cell;
    }
}
