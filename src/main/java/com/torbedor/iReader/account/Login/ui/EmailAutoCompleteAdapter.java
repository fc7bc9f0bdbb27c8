/*
 * Suggests full email addresses in an AutoCompleteTextView by joining what the user typed before
 * "@" with a fixed list of domains. attachTo builds the list, sizes the dropdown and installs the
 * adapter. The view then runs DomainFilter on its input; publishResults stores the matching
 * domains in filtered and the local part in prefix. getItem and getView join the two, so each row
 * reads prefix@domain.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class EmailAutoCompleteAdapter extends BaseAdapter implements Filterable {

	private Filter filter;
	private String prefix;
	private List<String> filtered;
	private List<String> domains;

	public EmailAutoCompleteAdapter(List<String> domains) {
		this.filtered = new ArrayList<String>();
		this.prefix = "";
		this.domains = domains;
	}

	/**
	 * Returns null for a null view; otherwise returns the adapter it installed on the view.
	 */
	public static EmailAutoCompleteAdapter attachTo(AutoCompleteTextView view) {
		if (view == null)
			return null;
		
		// Suggestions appear in this order, because filtering keeps the list order.
		List<String> domains = new ArrayList<String>();
		domains.add("naver.com");
		domains.add("hanmail.net");
		domains.add("nate.com");
		domains.add("gmail.com");
		domains.add("daum.net");
		domains.add("hotmail.com");
		domains.add("lycos.co.kr");
		domains.add("korea.com");
		domains.add("empal.com");
		domains.add("dreamwiz.com");
		
		view.setDropDownHorizontalOffset(Util.dipToPixel(IreaderApplication.getInstance(), 3));
		// The dropdown is the display width less 18 dp on each side, offset 3 dp horizontally.
		view.setDropDownWidth(DeviceInfor.DisplayWidth() - 2 * Util.dipToPixel(IreaderApplication.getInstance(), 18));
		EmailAutoCompleteAdapter adapter = new EmailAutoCompleteAdapter(domains);
		view.setAdapter(adapter);
		
		return adapter;
	}

	@Override
	public int getCount() {
		return filtered == null ? 0 : filtered.size();
	}

	@Override
	public Object getItem(int position) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(prefix).append("@").append(filtered.get(position));
		return buffer.toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates the row layout once and caches its TextView in a ViewHolder stored as the tag;
		// recycled views reuse the cached holder.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(IreaderApplication.getInstance());
			convertView = inflater.inflate(R.layout.account_auto_complete_item_layout,
					null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.auto_complete_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text.setText((String) getItem(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			// Created on first request and reused for every later call.
			filter = new DomainFilter();
		}

		return filter;
	}

	private class DomainFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			String typedChars = constraint.toString();
			// Once text follows the "@", only domains starting with that text remain, so "user@ha"
			// keeps only "hanmail.net". Input with no "@", or ending in "@", gets all ten domains.
			if (typedChars.contains("@")
					&& typedChars.indexOf("@") != typedChars.length() - 1) {
				// has already contains domain
				int pos = typedChars.indexOf("@");
				if (pos < 0 || pos >= typedChars.length() - 1) {
					result.values = new ArrayList<String>();
					result.count = 0;
				} else {
					String sub = typedChars.substring(pos + 1);
					List<String> matched = new ArrayList<String>();
					for (String domain : domains) {
						if (domain.startsWith(sub)) {
							matched.add(domain);
						}
					}
					
					result.values = matched;
					result.count = matched.size();
				}
			} else {
				// Hands publishResults a new list rather than domains itself.
				List<String> copy = new ArrayList<String>(domains);
				result.values = copy;
				result.count = copy.size();
			}
			
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			filtered = (List<String>) results.values;
			if (constraint != null) {
				String prefixStr = constraint.toString();
				if (prefixStr.contains("@")) {
					// The local part is the text before the first "@": "user@ha" gives "user". A
					// lone "@" splits into an empty array, which is why the empty-prefix branch
					// exists.
					String[] arr = prefixStr.split("@");
					if (arr != null && arr.length > 0) {
						prefix = arr[0];
					} else {
						prefix = "";
					}
				} else {
					prefix = prefixStr;
				}
			}
			
			// An empty result invalidates the data set instead of only refreshing it.
			if (results.count > 0)
				notifyDataSetChanged();
			else
				notifyDataSetInvalidated();
		}

	}

	private static class ViewHolder {
		public TextView text;
	}

}
