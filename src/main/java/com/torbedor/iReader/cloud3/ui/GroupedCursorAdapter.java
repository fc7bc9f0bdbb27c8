/*
 * Lists cloud book rows from a cursor mixed with group labels, driven by a key list. Numeric keys
 * are cursor positions and other keys are label texts. For example, keys ["A", "0", "3"] show a
 * label "A" and then cursor rows 0 and 3. swapData replaces both the cursor and the keys. getView
 * reads a book from the cursor and labels it by year/month or by initial letter, depending on
 * groupMode.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.tools.Util;

import clouddb.CloudDbAdapter;
import cloudmodel.CloudBookItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 一般化的游标适配器
 * 
 */
public class GroupedCursorAdapter extends CursorBaseAdapter {

	public static final int MODE_YEAR_MONTH = 1;
	public static final int MODE_INITIAL_LETTER = 2;

	private Cursor cursor;
	private List<String> keys;
	private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy/MM");
	private Date date2 = new Date();
	private int groupMode;

	@Override
	public Object getItem(int position) {
		return getBookAt(position);
	}

	public GroupedCursorAdapter(Context context, int groupMode) {
		super(context);
		this.groupMode = groupMode;
	}

	@Override
	public void swapData(Cursor cursor, List keys) {
		// The previous cursor is closed after the new one is stored, so passing the cursor already
		// held would close it.
		Cursor oldCursor = this.cursor;
		this.cursor = cursor;
		if (oldCursor != null) {
			oldCursor.close();
		}
		this.keys = keys;
		notifyDataSetChanged();
	}

	@Override
	public int findPosition(String key) {
		if (TextUtils.isEmpty(key)) {
			return -1;
		}

		if (getCount() <= 0) {
			return -1;
		}

		int count = getCount();
		for (int i = 0; i < count; i++) {
			if (key.equalsIgnoreCase(this.keys.get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return keys == null ? 0 : keys.size();
	}

	public CloudBookItem getBookAt(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		String key = keys.get(position); // 当是数字时返回对应条目数据
		int pos = -1;
		try {
			// For example, "12" parses and gives type 0, a book row, while "A" fails to parse and
			// gives type 1, a label. The key "-1" also counts as a label.
			pos = Integer.parseInt(key);
		} catch (NumberFormatException e) {
		}

		// 1: label, 0: book item
		return pos == -1 ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String key = keys.get(position);

		int pos = -1;
		try {
			pos = Integer.parseInt(key);
		} catch (Exception e) {
		}

		switch (getItemViewType(position)) {
		case 1:
			CloudBookItem itemLabel = new CloudBookItem();
			itemLabel.itemType = 1;
			itemLabel.label = key;
			convertView = getLabelView(itemLabel, convertView);

			break;
		case 0:
			// The parsed key is the cursor row to read, so every numeric key must lie within the
			// cursor's range.
			cursor.moveToPosition(pos);
			CloudDbAdapter.open();
			CloudBookItem item = CloudDbAdapter.readItem(cursor);
			item.itemType = 0;

			if(groupMode == MODE_YEAR_MONTH) {
				date2.setTime(item.date);
				item.label = monthFormat.format(date2);
			} else if(groupMode == MODE_INITIAL_LETTER) {
				
				// In initial-letter mode, an empty title or a first character outside A–Z gives
				// '#'. For example, "abc" gives "A" and "3 days" gives "#".
				char ch = '#';
				if(!TextUtils.isEmpty(item.getTitle())) {
					ch = Character.toUpperCase(item.getTitle().charAt(0));
					if(ch<'A' || ch>'Z') {
						ch = '#';
					}
				}

				item.label = String.valueOf(ch);
			}

			convertView = getBookView(item, convertView);
			break;
		}

		return convertView;
	}

	@Override
	public void onRefresh() {
		// This closes the cursor but keeps the reference, so the list cannot be bound again until
		// swapData supplies a new cursor.
		Util.close(cursor);
	}
}
