/*
 * Feeds a list of region entries to a list view, showing each entry's title and a marker on the
 * one selected row. The adapter keeps a reference to the caller's list, so changes to that list
 * appear on the next redraw. setSelectedPosition only records the index and does not redraw, so
 * the caller must refresh the list for the marker to move.
 */
package language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.ImageView_EX_TH;

import java.util.List;

public class RegionAdapterBase extends BaseAdapter {

	private List<RegionItem> items;
	private LayoutInflater inflater;
	/**
	 * Index of the row that shows the marker; it starts at 0, so the first row is marked until
	 * another index is set.
	 */
	private int selectedPosition;

	public RegionAdapterBase(Context context, List<RegionItem> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		selectedPosition = 0;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Recycled rows keep their holder in the view tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.setting_language_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.setting_language_item_name);
			viewHolder.tag = (ImageView_EX_TH) convertView.findViewById(R.id.setting_language_item_tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 仅选中项显示标记
		if (position == selectedPosition) {
			viewHolder.tag.setVisibility(View.VISIBLE);
		} else {
			// Both branches must set visibility because a recycled row may previously have been
			// the selected one; INVISIBLE keeps the marker's space, so titles stay aligned.
			viewHolder.tag.setVisibility(View.INVISIBLE);
		}

		viewHolder.name.setText(items.get(position).getTitle());
		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	static class ViewHolder {
		public TextView name;
		public ImageView_EX_TH tag;
	}

}
