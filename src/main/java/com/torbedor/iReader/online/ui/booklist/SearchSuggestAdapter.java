/*
 * Feeds a list with search history rows followed by search suggestions. setHistory and
 * setSuggestions each store the typed keyword and refresh the list. setSuggestions drops
 * suggestions whose text already appears in history, so history should be set first for that
 * filtering to apply. getView picks an icon per row kind and highlights the keyword in the row
 * text.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

import model.SuggestItem;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchSuggestAdapter extends BaseAdapter {

	private Context context;
	private SuggestItem[] suggestions; // 搜索建议的数据列表
	private String keyword = ""; // 关键字
	/**
	 * Past searches shown ahead of suggestions; the constructor, clear and setHistory never leave
	 * it null.
	 */
	private String[] history;

	public SearchSuggestAdapter(Context context) {
		suggestions = new SuggestItem[0];
		this.context = context;
		history = new String[0];
	}

	/**
	 * 设置显示的数据列表
	 * 
	 * @param keyword
	 *            搜索关键字
	 * @param data
	 *            搜索建议数据
	 */
	public void setSuggestions(String keyword, SuggestItem[] data) {
		this.keyword = keyword;
		// 去除和历史搜索重复的项
		if (history != null && data != null) {
			// Items whose text equals any history entry are skipped and the rest are packed to the
			// front of array. Example: history [a], data [a, b, c] gives array [b, c, null] and
			// index 2.
			SuggestItem[] array = new SuggestItem[data.length];
			int index = 0;
			for (int i = 0; i < data.length; i++) {
				SuggestItem sit = data[i];
				int j = 0;
				for (; j < history.length; j++) {
					if (sit.text.equals(history[j])) {
						break;
					}
				}
				if (j == history.length) {// 不重复
					array[index++] = sit;
				}
			}
			// copyOf trims the unused tail, so the result holds exactly the kept items.
			data = Arrays.copyOf(array, index);
		}
		suggestions = data == null ? (new SuggestItem[0]) : data;
		notifyDataSetChanged();
	}

	/** Drops the suggestions and keeps the history. */
	public void clearSuggestions() {
		suggestions = new SuggestItem[0];
		notifyDataSetChanged();
	}

	public void clear() {
		suggestions = new SuggestItem[0];
		history = new String[0];

		notifyDataSetChanged();
	}

	public void setHistory(String keyword, String[] data) {
		this.keyword = keyword;
		// A null history is stored as an empty array, so getCount and getView can read its length.
		history = data == null ? (new String[0]) : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// History rows come first: positions 0 to history.length-1 are history, and the rest index
		// suggestions shifted by history.length.
		return history.length + suggestions.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns a String for a history row and a SuggestItem otherwise. Example: with 2 history
		// entries, position 3 returns suggestions[1].
		return (history == null || history.length <= 0 || position >= history.length) ? suggestions[position
				- (history == null ? 0 : history.length)] : history[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.book_list__search_suggest_item_view, parent, false);
		}
		// 获得数据,区分历史和建议显示条目
		String title = null;
		// The book icon is the default; history rows switch to the history icon, and suggestions
		// of type 1 switch to the author icon.
		Drawable icon = context.getResources().getDrawable(
				R.drawable.book_list__search_suggest_item_view__book_icon);
		if (position < history.length) {// 历史记录
			title = history[position];
			icon = context.getResources().getDrawable(
					R.drawable.searching_view__content_item_view__history_icon);
		} else {// 建议数据
			SuggestItem sug = suggestions[position - (history.length)];
			title = sug.text;
			switch (sug.type) {
			case 0:// default
				break;
			case 1:// 作者
				icon = context
						.getResources()
						.getDrawable(
								R.drawable.book_list__search_suggest_item_view__author_icon);
				break;

			default:
				break;
			}
		}
		// 显示相关信息
		TextView titleView = ((TextView) convertView
				.findViewById(R.id.searching_view__content_item_view__title));
		titleView.setText(Util.searchKeyWords2Html(title, keyword));
		titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		// The row's plain text is stored as the view's tag, so code holding the row can read it
		// without reaching the adapter.
		convertView.setTag(title);
		return convertView;
	}

	/**
	 * 搜索关键词高亮显示
	 * 
	 * @param title
	 * @param keyword
	 * @return
	 */
	private SpannableString highlight(String title, String keyword) {
		SpannableString span = new SpannableString(title);
		try {
			// The keyword is compiled as a regular expression; an invalid pattern is caught and
			// the title comes back unstyled.
			Pattern pattern = Pattern.compile(keyword);
			Matcher matcher = pattern.matcher(span);
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				// Each match gets its own foreground span in the same red that is used elsewhere
				// in this package.
				span.setSpan(new ForegroundColorSpan(Color.rgb(232, 85, 77)),
						start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (PatternSyntaxException e) {
		}
		return span;
	}
}
