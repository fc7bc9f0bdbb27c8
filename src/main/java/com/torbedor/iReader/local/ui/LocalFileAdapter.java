/*
 * Supplies the cells of a fixed index grid: a folder label, the letters A to Z and '#', 28 cells
 * in all. getView builds or recycles a bold TextView for each label. It asks findPosition whether
 * the linked ListAdapterSource holds an entry whose author equals that label (ignoring case) and
 * whose isNew() is true, and the answer picks the cell's colors and clickability. setListAdapter
 * must run before that lookup can match anything; with no source, every label is treated as having
 * no match.
 */
package com.torbedor.iReader.local.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

import app.bookfile.ListAdapterSource;
import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

public class LocalFileAdapter extends BaseAdapter {
    /**
     * The array index is the grid position. getView compares each label with entry 0 by value to
     * choose the smaller text size.
     */
    private static final String[] INDEX_LABELS = new String[]{"文件夹", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Context context;

    private ListAdapterSource listAdapter;

    public LocalFileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return INDEX_LABELS.length;
    }

    @Override
    public Object getItem(int position) {
        return INDEX_LABELS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        TextView cell = null;
        // A recycled view is itself the TextView. The tag set at the end of getView is how it is
        // read back here.
        if (convertView == null) {
            cell = new TextView(context);
            view = cell;
        } else {
            view = convertView;
            cell = (TextView) view.getTag();
        }
        String text = INDEX_LABELS[position];
        // The folder label gets size 15 against 25 for single characters, so the longer text fits
        // the same fixed cell.
        if (text.equals(INDEX_LABELS[0])) {// 文件夹
            cell.setTextSize(15.0F);
        } else {
            cell.setTextSize(25.0F);
        }

        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.local_fast_item_s);
        cell.setTextColor(0xffb8b8b8);
        // Labels with a matching new entry in the source get white text. The others get the
        // disabled background color and keep the grey text set above.
        if (findPosition(text) >= 0) {
            cell.setClickable(false);
            cell.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.public_white));
        } else {
            view.setClickable(true);
            view.setBackgroundResource(R.color.color_dialog_fast_enabled_no);
        }
        cell.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        // Every cell is forced to 50 dp wide and 60 dp high, converted to pixels for this context.
        cell.setHeight(Util.dipToPixel(context, 60));
        cell.setWidth(Util.dipToPixel(context, 50));
        view.setTag(cell);
        return view;
    }

    /**
     * Returns the index in the source list of the first entry whose author equals text ignoring
     * case and whose isNew() is true. It returns -1 when the source is unset, empty or has no such
     * entry; null entries and null authors are skipped. The scan is linear, and getView runs it
     * once for each cell it binds.
     */
    public int findPosition(String text) {
        if (listAdapter == null || listAdapter.getCount() <= 0) {
            return -1;
        }

        ArrayList<LocalBookFile> mDataList = listAdapter.getItems();
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            LocalBookFile bookFileSource = mDataList.get(i);
            if (bookFileSource != null && bookFileSource.author != null
                    && bookFileSource.author.equalsIgnoreCase(text)) {
                if (bookFileSource.isNew()) {
                    return i;
                }
            }
        }

        return -1;
    }

    public void setListAdapter(ListAdapterSource listAdapter) {
        this.listAdapter = listAdapter;
    }

}
