/*
 * Adapter that shows ZYMenuPopWindow's items list as rows inflated from common_menu_item_layout,
 * storing each row's ViewHolder as its view tag for reuse. Title text comes from the item. Certain
 * string resource ids also get a fixed content description through Util.setContentDesc. The
 * window's textColor, itemHeight, gravity and textSize each override the layout's styling only
 * when they are not -1.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

class MenuItemAdapter extends BaseAdapter {
    final ZYMenuPopWindow window;

    MenuItemAdapter(ZYMenuPopWindow window) {
        super();
        this.window = window;
    }

    @Override
    public int getCount() {
        // Reads the window's live list on every call, so changes to items appear after
        // notifyDataSetChanged.
        return window.items.size();
    }

    @Override
    public Object getItem(int position) {
        return window.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is the item's own id, which getView compares against string resource ids.
        return window.items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with a null parent, so the layout root's own layout params are not applied. The
        // holder is attached once and read back through getTag on recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(window.context).inflate(R.layout.common_menu_item_layout, null);
            convertView.setTag(new ZYMenuPopWindow.ViewHolder(convertView));
        }
        ZYMenuPopWindow.ViewHolder menuHolder = (ZYMenuPopWindow.ViewHolder) convertView.getTag();
        menuHolder.title.setText(window.items.get(position).text);
        // Maps a fixed set of menu string ids to content description keys; for example, an item
        // whose id is R.string.notes_delete gets "delete_note". Other ids get none here.
        convertView.setContentDescription(null);
        if (window.items.get(position).id == R.string.notes_rename) {
            Util.setContentDesc(convertView, "edit_note");
        }
        if (window.items.get(position).id == R.string.notes_delete) {
            Util.setContentDesc(convertView, "delete_note");
        }
        if (window.items.get(position).id == R.string.notes_clear) {
            Util.setContentDesc(convertView, "clear_notes");
        }
        if (window.items.get(position).id == R.string.mark_delete) {
            Util.setContentDesc(convertView, "delete_bookmarks");
        }
        if (window.items.get(position).id == R.string.mark_clear) {
            Util.setContentDesc(convertView, "clear_bookmarks");
        }
        if (window.items.get(position).id == R.string.cartoon_download_all_start) {
            Util.setContentDesc(convertView, "all_start");
        }
        if (window.items.get(position).id == R.string.cartoon_download_all_pause) {
            Util.setContentDesc(convertView, "all_pause");
        }
        if (window.items.get(position).id == R.string.cartoon_download_all_clear) {
            Util.setContentDesc(convertView, "clear_all_download_section");
        }
        if (window.items.get(position).id == R.string.local_item_addshelf) {
            Util.setContentDesc(convertView, "add_to_bookshelf");
        }
        if (window.items.get(position).id == R.string.local_item_rename) {
            Util.setContentDesc(convertView, "rename");
        }
        if (window.items.get(position).id == R.string.local_item_delete) {
            Util.setContentDesc(convertView, "delete");
        }
        if (window.textColor != -1)
            menuHolder.title.setTextColor(window.textColor);
        // itemHeight is in dp, so a value of 48 becomes Util.dipToPixel(48) pixels. Padding is
        // cleared first. If the title has no layout params yet, match-parent width params are
        // created before the height is set.
        if (window.itemHeight != -1) {
            menuHolder.title.setPadding(0, 0, 0, 0);
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) menuHolder.title.getLayoutParams();
            if (params == null)
                params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = Util.dipToPixel(IreaderApplication.getInstance(), window.itemHeight);
            menuHolder.title.setLayoutParams(params);
        }
        if (window.gravity != -1)
            menuHolder.title.setGravity(window.gravity);
        // textSize goes to TextView.setTextSize, which reads a bare number as sp.
        if (window.textSize != -1)
            menuHolder.title.setTextSize(window.textSize);
        return convertView;
    }
}
