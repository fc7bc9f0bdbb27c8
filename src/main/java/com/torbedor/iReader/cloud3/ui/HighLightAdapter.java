/*
 * Shows one book's notes as a flat list taken from BookNoteData.highLights, where an entry with an
 * empty positionS is a date label heading the highlights after it. Label rows show a date derived
 * from the entry's style field. Highlight rows show the summary and the remark plus remove, edit
 * and share buttons. All buttons share one HighLightMenuClickListener, which reads the item from
 * the button's tag and reports to highLightListener. findHeaderFor and removeHighLight depend on
 * this label-then-items ordering.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.tools.Util;

import app.image.StringUtils;
import cloudmodel.BookNoteData;
import cloudmodel.HighLightActionListener;

/**
 * 我的笔记book详情适配器
 */
public class HighLightAdapter extends BaseAdapter {

	private BookNoteData data;
	private Context context;
	private final static int VIEW_TYPE_LABEL = 0;
	private final static int VIEW_TYPE_ITEM = 1;

	private View.OnClickListener itemClickListener = new HighLightMenuClickListener(
			this);

	public HighLightAdapter(Context context, BookNoteData data) {
		this.data = data;
		this.context = context;
	}

	public void setData(BookNoteData data) {
		this.data = data;
	}

	/**
	 * Walks backward from the item to the nearest label. In [L, h1, h2], h2 gives L, and a label
	 * gives itself. An item not in the list gives null.
	 */
	public BookHighLight findHeaderFor(BookHighLight item) {

		if (data == null || data.highLights == null)
			return null;

		int pos = data.highLights.indexOf(item);
		BookHighLight label = null;
		while (pos >= 0) {
			label = data.highLights.get(pos);

			if (StringUtils.isEmpty(label.positionS)) {
				break;
			}

			label = null;
			pos--;
		}

		return label;
	}

	@Override
	public int getCount() {
		if (data == null || data.highLights == null) {
			return 0;
		}

		return data.highLights.size();
	}

	public void removeHighLight(BookHighLight item) {
		if (data == null) {
			return;
		}

		// Unlike getCount, this assumes highLights is not null.
		int index = data.highLights.indexOf(item);
		if (index < 0) {
			return;
		}

		data.highLights.remove(index);

		// A label left with no highlights is dropped as well. Take [L1, h, L2] and remove h: this
		// leaves [L1, L2], the entry before index 1 is label L1 and index 1 now holds label L2, so
		// L1 goes, giving [L2]. Removing the last entry of [L1, h] leaves [L1], and since no entry
		// follows, L1 goes too. The list is not told to redraw here.
		boolean remove = false;

		int prevIndex = index - 1;
		if (prevIndex >= 0) {
			BookHighLight prev = data.highLights.get(prevIndex);
			remove |= StringUtils.isEmpty(prev.positionS);
			if (index < getCount()) {
				BookHighLight header = data.highLights.get(index);
				remove &= StringUtils.isEmpty(header.positionS);
			}
		}

		if (remove) {
			data.highLights.remove(prevIndex);
		}

	}

	public int indexOfHighLight(BookHighLight item) {
		if (data == null) {
			return -1;
		}

		return data.highLights.indexOf(item);
	}

	/**
	 * The index is expected from indexOfHighLight, and only the remark is copied over.
	 */
	public void updateRemark(int index, BookHighLight highLight) {
		if (data == null) {
			return;
		}

		BookHighLight item = data.highLights.get(index);
		item.remark = highLight.remark;
	}

	@Override
	public Object getItem(int position) {
		if (data == null) {
			return null;
		}

		if (data.highLights == null) {
			return 0;
		}

		return data.highLights.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		BookHighLight item = (BookHighLight) getItem(position);

		// A null entry is treated as a label.
		if (item == null)
			return VIEW_TYPE_LABEL;
		else if (StringUtils.isEmpty(item.positionS))
			return VIEW_TYPE_LABEL;
		else
			return VIEW_TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookHighLight item = (BookHighLight) getItem(position);

		// A null entry returns convertView unchanged, which may be null.
		if (item == null) {
			return convertView;
		}

		switch (getItemViewType(position)) {
		case VIEW_TYPE_LABEL:

			LabelViewHolder labelHolder;
			// With two view types, the list only hands back a recycled view of the same type, so
			// the holder in its tag matches that layout.
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(context);
				convertView = mInflater.inflate(
						R.layout.cloud_note_book_list_item_label, null);
				labelHolder = new LabelViewHolder();
			} else {
				labelHolder = (LabelViewHolder) convertView.getTag();
			}

			convertView.setTag(labelHolder);
			bindLabel(labelHolder, convertView, item);

			break;
		case VIEW_TYPE_ITEM:

			HighLightViewHolder holder2;
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(context);
				convertView = mInflater.inflate(
						R.layout.cloud_note_book_list_item, null);
				holder2 = new HighLightViewHolder();
			} else {
				holder2 = (HighLightViewHolder) convertView.getTag();
			}

			convertView.setTag(holder2);
			bindHighLight(holder2, convertView, item);
			break;
		}

		return convertView;
	}

	/**
	 * 把点击重点事件，回传回去
	 */
	HighLightActionListener highLightListener;

	/**
	 * 添加重点的点击事件监听器
	 */
	public void setHighLightListener(HighLightActionListener listener) {
		this.highLightListener = listener;
	}

	class LabelViewHolder {
		TextView dateView;
	}

	class HighLightViewHolder {
		BookHighLight highLight;
		TextView summaryView;
		TextView remarkView;
	}

	private void bindLabel(LabelViewHolder holder, View view, BookHighLight item) {
		// The text views are looked up again on every bind rather than cached in the holder.
		holder.dateView = (TextView) view.findViewById(R.id.cloudnoteDate);
		holder.dateView.setText(Util.getyyyy_MM_dd(item.style));
	}

	private void bindHighLight(HighLightViewHolder holder, View view,
			BookHighLight item) {
		holder.summaryView = (TextView) view.findViewById(R.id.cloudSummary);
		holder.remarkView = (TextView) view.findViewById(R.id.cloudRemark);
		holder.highLight = item;

		String summary = context.getString(R.string.cloud_note_summary);
		String remark = context.getString(R.string.cloud_note_remark);

		// The summary and the remark are inserted into format strings taken from resources.
		holder.summaryView.setText(String.format(summary, holder.highLight.summary));
		holder.remarkView.setText(String.format(remark, holder.highLight.remark));
		LinearLayout remove = (LinearLayout) view.findViewById(R.id.remove);
		LinearLayout edit = (LinearLayout) view.findViewById(R.id.edit);
		LinearLayout share = (LinearLayout) view.findViewById(R.id.share);
		remove.setOnClickListener(itemClickListener);
		edit.setOnClickListener(itemClickListener);
		share.setOnClickListener(itemClickListener);
		// The tags let the shared click listener know which highlight a button belongs to.
		remove.setTag(item);
		edit.setTag(item);
		share.setTag(item);
	}
}
