/*
 * Drop-down list of folder paths (the local books screen's quick path navigation). Items are shown
 * top level first, indented by level, from the given first level down; a tap tells the path
 * selected listener.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.base.BasePopupWindow2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PathListPopup extends BasePopupWindow2 {

    public static class PathItem {
        public String name;
        public String path;
        public int level;
        public boolean selected;
    }

    public interface OnPathSelectedListener {
        void onPathSelected(PathItem item);
    }

    protected final List<PathItem> items = new ArrayList<PathItem>();
    private final List<PathItem> shown = new ArrayList<PathItem>();
    private final ListView listView;
    private OnPathSelectedListener listener;
    private int firstLevel = Integer.MIN_VALUE;

    public PathListPopup(View contentView, Context context) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView list = (ListView) contentView.findViewById(R.id.path_tree_list);
        if (list == null) {
            list = new ListView(context);
            ((ViewGroup) contentView).addView(list);
        }
        listView = list;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onPathSelected(shown.get(position));
                }
            }
        });
    }

    public void setPathSelectCallback(OnPathSelectedListener listener) {
        this.listener = listener;
    }

    /** Hides the items above this level. */
    public void setSelectedLevel(int level) {
        firstLevel = level;
        buildTree();
    }

    public void buildTree() {
        Collections.sort(items, new Comparator<PathItem>() {
            @Override
            public int compare(PathItem a, PathItem b) {
                return a.level - b.level;
            }
        });
        shown.clear();
        List<String> labels = new ArrayList<String>();
        for (PathItem item : items) {
            if (item.level >= firstLevel) {
                StringBuilder label = new StringBuilder();
                for (int i = shown.isEmpty() ? item.level : shown.get(0).level; i < item.level; i++) {
                    label.append("  ");
                }
                shown.add(item);
                labels.add(label.append(item.name).toString());
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), android.R.layout.simple_list_item_1, labels));
    }

    @Override
    public void onViewTouch(View v, MotionEvent event) {
    }

    @Override
    public void onPreShow(View v) {
    }

    @Override
    public void setupContent() {
    }
}
