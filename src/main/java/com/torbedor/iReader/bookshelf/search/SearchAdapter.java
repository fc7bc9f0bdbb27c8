package com.torbedor.iReader.bookshelf.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;

import java.util.List;

import app.bookmodel.BookRecord;

/**
 * The books found by the last shelf search (SearchIndexManager): name, author and, once bound,
 * the reading progress. Each row keeps its book under search_book_holder_tag.
 */
class SearchAdapter extends BaseAdapter {
	private final Context context;

	SearchAdapter(Context context) {
		this.context = context;
	}

	List<BookRecord> getItems() {
		return SearchIndexManager.getInstance().getResult();
	}

	@Override
	public int getCount() {
		List<BookRecord> items = getItems();
		return items == null ? 0 : items.size();
	}

	@Override
	public BookRecord getItem(int position) {
		return getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.search_localbook_item, parent, false);
		BookRecord book = getItem(position);
		((TextView) view.findViewById(R.id.tv_book_name)).setText(book.name);
		((TextView) view.findViewById(R.id.tv_book_author)).setText(book.author);
		view.setTag(R.id.search_book_holder_tag, book);
		return view;
	}
}
