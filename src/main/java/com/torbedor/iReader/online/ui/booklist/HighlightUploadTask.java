/*
 * The tags of one group of the channel's tag panel, one text cell each.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;

import java.util.ArrayList;

class HighlightUploadTask extends BaseAdapter {
    final ActivityBookListChannel activity;
    final ArrayList<String> tags;

    HighlightUploadTask(ActivityBookListChannel activity, ArrayList<String> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.booklist_channel_tag_cell, null);
        }
        ((TextView) convertView).setText(tags.get(position));
        return convertView;
    }
}
