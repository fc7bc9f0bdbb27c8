/*
 * Backs a file index list that mixes two row kinds: file rows (view type 0) with a checkbox, and
 * group label rows (view type 1). The adapter keeps selectedCount in step with the items' selected
 * flags through select, deselect, remove and per-row clicks, and after each change sends the count
 * and sourceId to the handler. Sorting strips the labels, sorts the shared list in place with a
 * comparator from SignImageListener, may pass it to FileIndexManager, and records the sort type in
 * SPHelper.
 */
package com.torbedor.iReader.local.fileindex;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.local.filelocal.FilePathUtil;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @ClassName   FileListAdapter
 */
public class FileListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Held by reference and never copied here, so sorting and removal change the caller's list as
	 * well.
	 */
	private ArrayList<FileIndexBook> items;
	private Handler handler;
	private int sourceId;
	/**
	 * ItemCheckListener also changes this count directly. updateSelectedCount rebuilds it from the
	 * items' flags when the two may have drifted apart.
	 */
	int selectedCount;// Included & label excluded.
	/**
	 * Cached child views of a file row. It is stored as the row's tag so a recycled row does not
	 * repeat findViewById.
	 */
	public static class ViewHolder {
		public TextView nameView;

		public TextView subtitleView;

		public TextView detailView;

		public TextView typeView;

		public TextView sizeView;

		public CheckBox checkBox;

		public TextView includeView;

		public ImageView icon;

		public FileIndexBook item;
	}

	public static class ItemHolder {
		public TextView labelText;
		public CheckBox checkBox;
		public FileIndexBook item;
	}

	public FileListAdapter(ArrayList<FileIndexBook> items, Handler handler, int sourceID) {
		inflater = (LayoutInflater)APP.getCurrActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.handler = handler;
		this.sourceId = sourceID;
		selectedCount = 0;
	}

	/**
	 * Unlike resetItems, this refreshes the list view at once. Both reset selectedCount to zero
	 * without touching the new items' selected flags.
	 */
	public void setItems(ArrayList<FileIndexBook> items) {
		selectedCount = 0;
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Swaps the list without notifyDataSetChanged, for callers that refresh the view themselves.
	 */
	public void resetItems(ArrayList<FileIndexBook> items) {
		selectedCount = 0;
		this.items = items;
	}

	// Point the item at the given file and refresh the list.
	public void updateItemFile(FileIndexBook item, String fileName) {
		if (item == null || TextUtils.isEmpty(fileName)) {
			return;
		}

		item.setFile(new File(fileName));
		notifyDataSetChanged();
	}

	public void removeItem(FileIndexBook item) {
		if (item == null) {
			return;
		}
		// Only a selected item lowers selectedCount, and only then is the handler told.
		removeFromList(item);
		if (item.selected) {
			selectedCount--;
			notifySelectionChanged();
		}
		notifyDataSetChanged();
	}

	public void removeSelectedCount(int removedCnt) {
		selectedCount -= removedCnt;
		// Clamps at zero, so removing 3 when 2 are selected leaves 0 rather than -1.
		selectedCount = selectedCount <= 0 ? 0 : selectedCount;
		notifySelectionChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	// Count selectable items(excluded included items).
	public int countSelectableItems() {
		int cnt = 0;
		if (items != null) {
			int cntTotal = items.size();
			FileIndexBook item = null;
			for (int i = 0; i < cntTotal; i++) {
				item = items.get(i);
				// Example: rows [label A, included book, book, book] count 2.
				cnt = item.isIncluded() || item.isLabel() ? cnt : cnt + 1;
			}
		}
		return cnt;
	}

	@Override
	public Object getItem(int position) {
		return getBook(position);
	}
	
	public FileIndexBook getBook(int index) {
		return items == null ? null : items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// With no list, every position reports the label type.
		return items == null ? 1 : items.get(position).viewType;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every viewType value (0 and 1), because Android keeps its recycled views per
		// type and a recycled convertView then always matches the holder cast below.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch(getItemViewType(position)) {
		case 0:
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.file_browser_edititem_index, null);
				viewHolder.nameView = (TextView)convertView.findViewById(R.id.text);
				viewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
				viewHolder.typeView = (TextView)convertView.findViewById(R.id.item_type);
				viewHolder.sizeView = (TextView)convertView.findViewById(R.id.item_size);
				viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.selectBox);
				viewHolder.includeView = (TextView)convertView.findViewById(R.id.tvinclude);
			}
			else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			final FileIndexBook fileItem = getBook(position);
			viewHolder.item = fileItem;
			// The tag is set on every bind, not only after inflating, so a freshly inflated file
			// row also gets its holder.
			convertView.setTag(viewHolder);

			int iconType = getFileTypeIcon(fileItem);
			viewHolder.icon.setImageResource(iconType);
			viewHolder.nameView.setText(fileItem.name);

			String sizeStr = Util.getFileSizeFormatStr(fileItem.size);
			// An empty formatted size is shown as "0B" instead of a blank field. typeView carries
			// the size text and sizeView the modified date.
			if (sizeStr.equals("")) {
				sizeStr = "0B";
			}
			viewHolder.typeView.setText(sizeStr);
			viewHolder.sizeView.setText(FilePathUtil.formatDate(fileItem.modifiedTime));
			// Included items hide the checkbox with INVISIBLE, which keeps its space so rows stay
			// aligned, and show includeView in its place.
			if(fileItem.isIncluded()) {
				viewHolder.checkBox.setVisibility(View.INVISIBLE);
				viewHolder.includeView.setVisibility(View.VISIBLE);
			}
			else {	
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.includeView.setVisibility(View.INVISIBLE);
			}
			viewHolder.checkBox.setChecked(fileItem.selected);
			// A new listener is made on each bind so a recycled checkbox toggles the item now
			// shown, not the one it held before.
			viewHolder.checkBox.setOnClickListener(new ItemCheckListener(this, fileItem));
			break;
		case 1:
			ItemHolder itemHolder = null;
			if (convertView == null) {
				itemHolder = new ItemHolder();
				convertView = inflater.inflate(R.layout.file_browser_label_layout_index, null);
				itemHolder.labelText = (TextView)convertView.findViewById(R.id.file_list_label_text);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder)convertView.getTag();
			}

			final FileIndexBook labelItem = getBook(position);
			itemHolder.item = labelItem;
			convertView.setTag(itemHolder);

			char ch =labelItem.labelChar;
			// labelChar values 1 to 4 are turned into time-range labels by FilePathUtil. Any
			// other char, such as 'A', is shown as it is.
			String labelText = ch > 0 && ch <5 ?
					FilePathUtil.getTimeRangeLabel(ch) : String.valueOf(labelItem.labelChar);
			itemHolder.labelText.setText(labelText);
			break;
		}
		return convertView;
	}

	private int getFileTypeIcon(FileIndexBook item) {
		// Stays 0 when item is null or bookType is 3. Any type not listed gets the txt icon.
		int iconType = 0;

		if(item != null) {
			switch(item.fileType) {
			case 2:
				iconType = R.drawable.file_type_chm;
				break;
			case 3:
				// this type has no icon
				break;
			case 5:
				iconType = R.drawable.file_type_umd;
				break;
			case 8:
			case 11:
				iconType = R.drawable.file_type_ebk;
				break;
			case 10:
				iconType = R.drawable.file_type_epub;
				break;
			case 12:
				iconType = R.drawable.file_type_pdf;
				break;
			case 13:
				iconType = R.drawable.file_type_doc;
				break;
			case 14:
				iconType = R.drawable.file_type_docx;
				break;
			case 15:
				iconType = R.drawable.file_type_wps;
				break;
			case 16:
				iconType = R.drawable.file_type_xls;
				break;
			case 17:
				iconType = R.drawable.file_type_xlsx;
				break;
			case 18:
				iconType = R.drawable.file_type_et;
				break;
			case 19:
				iconType = R.drawable.file_type_ppt;
				break;
			case 20:
				iconType = R.drawable.file_type_pptx;
				break;
			case 21:
				iconType = R.drawable.file_type_dps;
				break;
			case 22:
				iconType = R.drawable.file_type_mobi;
				break;
			default:
				iconType = R.drawable.file_type_txt;
				break;
			}
		}
		return iconType;
	}

	/**
	 * Drops the item and, when that leaves a label with no files under it, drops the label too.
	 * Example: removing x from [A, x, B, y] finds label A before and label B after, so A and x go
	 * and [B, y] is left. Removing the last item y finds label B before it and leaves [A, x].
	 */
	public void removeFromList(FileIndexBook item) {
		if (items != null) {
			int index = items.indexOf(item);
			FileIndexBook preItem = null;
			FileIndexBook nextItem = null;
			if (index == items.size() - 1) {  // remove the last item
				if (index - 1 >= 0) {
					preItem = items.get(index - 1);
					if (preItem.isLabel()) {
						items.remove(index);
						items.remove(index - 1);
					}
					else {
						items.remove(index);
					}
				}
				else {  // the deleted item is the only item.
					items.remove(index);				
				}
			}
			else {	// remove items which param item was not lasted
				// The else branch is reached only for the first row, which has no label before it
				// to check.
				if (index - 1 >= 0 && index + 1 <= items.size() - 1) {
					preItem = items.get(index - 1);
					nextItem = items.get(index + 1);
					if (preItem.isLabel() && nextItem.isLabel()) {
						items.remove(index);
						items.remove(index - 1);
					}
					else {
						items.remove(index);
					}
				}
				else {
					items.remove(index);
				}
			}
		}
	}

	public void selectAll() {
		selectedCount = 0;
		if (items != null && items.size() > 0) {
			int cntTotal = items.size();
			FileIndexBook item = null;
			for (int i = 0; i < cntTotal; i++) {
				item = items.get(i);
				// Included and label rows are never selected here, so select-all clears them and
				// counts only the rest, which matches countSelectableItems.
				if(item.isIncluded() || item.isLabel()) {
					item.selected = false;
				}
				else {
					item.selected = true;
					selectedCount++;
				}
			}
			notifySelectionChanged();
			notifyDataSetChanged();
		}
	}

	public void updateSelectedCount() {
		selectedCount = 0;
		if (items != null && items.size() > 0) {
			int cntTotal = items.size();
			FileIndexBook item = null;
			for (int i = 0; i < cntTotal; i++) {
				item = items.get(i);
				// Labels are skipped but included items are not, so the count relies on their
				// selected flag already being false.
				if(item.selected &&!item.isLabel()) {
					selectedCount++;
				}
			}
			notifySelectionChanged();
			notifyDataSetChanged();
		}
	}

	public void deselectAll() {
		selectedCount = 0;
		if (items != null && items.size() > 0) {
			int cntTotal = items.size();
			FileIndexBook item = null;
			for (int i = 0; i < cntTotal; i++) {
				item = items.get(i);
				if (item.selected) {
					item.selected = false;
				}
			}
			notifySelectionChanged();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Same as deselectAll, but it sends no handler message and does not refresh the view, leaving
	 * both to the caller.
	 */
	public void clearSelection() {
		selectedCount = 0;
		if (items != null && items.size() > 0) {
			int cntTotal = items.size();
			FileIndexBook item = null;
			for (int i = 0; i < cntTotal; i++) {
				item = items.get(i);
				if (item.selected) {
					item.selected = false;
				}
			}
		}
	}

	public ArrayList<FileIndexBook> getItems() {
		return items;
	}

	/** The ticked books (labels never are). */
	public ArrayList<FileIndexBook> getCheckedBooks() {
		ArrayList<FileIndexBook> checked = new ArrayList<FileIndexBook>();
		if (items != null) {
			for (FileIndexBook item : items) {
				if (item.selected && !item.isLabel()) {
					checked.add(item);
				}
			}
		}
		return checked;
	}

	/** Ticks every book not on the shelf, or unticks all when all are ticked. */
	public void toggleCheckAll() {
		if (countSelectableItems() == selectedCount) {
			deselectAll();
		} else {
			selectAll();
		}
	}

	/**
	 * Remove labels items.
	 */
	public void removeGroupLabels() {
		if (items != null) {
			int i = 0;
			// The index advances only when nothing was removed, so consecutive labels are all
			// dropped.
			while (items != null && i < items.size()) {
				if(items.get(i).isLabel()) {
					items.remove(i);
				}
				else {
					i++;
				}
			}
		}
	}

	final void notifySelectionChanged() {
		if (handler != null) {
			Message msg = new Message();
			msg.what = 8160;
			// arg1 carries the current selectedCount and arg2 the sourceId, so the receiver can
			// tell which adapter sent the message.
			msg.arg1 = selectedCount;
			msg.arg2 = sourceId;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 设置排序类型
	 *
	 * @param sortType		排序类型
	 */
	public void sortItems(int sortType) {
		Comparator<FileIndexBook> mComparator;
		// Each case returns early when the stored sort type already matches, so the preference is
		// written only when the type changes. An unknown sortType skips the switch and is stored
		// anyway.
		switch (sortType) {
			case 1:
				if (SPHelper.getInstance().getInt("fileSortTypeIndex", 2) == 1) {
					return ;
				}

				// Labels are stripped before sorting so the comparator only sees files, and they
				// are not rebuilt here.
				removeGroupLabels();

				ArrayList<FileIndexBook> list = getItems();
				mComparator = SignImageListener.createComparator(1, true);
				if (list != null && !list.isEmpty() && mComparator != null) {
					Collections.sort(list, mComparator);
					// Case 1 passes the sorted list to persistSortedList, case 2 to persistList,
					// and case 3 to neither.
					FileIndexManager.getInstance().persistSortedList(list);
				}

				notifyDataSetChanged();
				break;
			case 2:
				if (SPHelper.getInstance().getInt("fileSortTypeIndex", 2) == 2) {
					return ;
				}

				removeGroupLabels();

				ArrayList<FileIndexBook> alphaList = getItems();

				mComparator = SignImageListener.createComparator(2, true);
				if (alphaList != null && !alphaList.isEmpty() && mComparator != null) {
					Collections.sort(alphaList, mComparator);
					FileIndexManager.getInstance().persistList(alphaList);
				}
				notifyDataSetChanged();
				break;
			case 3:
				if (SPHelper.getInstance().getInt("fileSortTypeIndex", 2) == 3) {
					return ;
				}

				removeGroupLabels();

				ArrayList<FileIndexBook> typeList = getItems();

				mComparator = SignImageListener.createComparator(3, true);
				if (typeList != null) {
					Collections.sort(typeList, mComparator);
				}

				notifyDataSetChanged();
				break;
		}
		//记录当前的排序类型
		SPHelper.getInstance().setInt("fileSortTypeIndex", sortType);
	}
}
