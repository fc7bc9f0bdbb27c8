/*
 * Handles a tap on a cloud book row. If the activity does not intercept the tap, it toggles the
 * book's membership in the list, logs which way it went, and flips the row's add and delete
 * buttons to match.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import cloudmodel.CloudBookInfo;

import java.util.HashMap;

/**
 * 电子书被点击时的事件监听
 * 
 */
class BookItemClickListener2 implements AdapterView.OnItemClickListener{
	
	final ActivityBookListAddBook activity;
	
	BookItemClickListener2(ActivityBookListAddBook activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CloudBookInfo info = (CloudBookInfo)activity.cloudBookAdapter.getItem(position);
		// A null item (a tap past the data) or a true result from interceptBookClick ends handling
		// before any change.
		if (info == null || activity.interceptBookClick(info.bookName, info.bookId, info.author, "")) {
			return;
		}
		View add = view.findViewById(R.id.book_list__clound_book_item_view__add);
		View delete = view.findViewById(R.id.book_list__clound_book_item_view__delete);
		if (info != null) {
			// The event marks tg 0 for a removal and tg 1 for an addition, both with page 2.
			if (activity.containsBook(info.bookId)) {
			    HashMap<String, String> pars = new HashMap<String, String>();  
			    pars.put("tg", "0");  
			    pars.put("page", "2");  
			    BEvent.event("bookPlus_search", pars);
				activity.removeBook(info.bookId);
				// The buttons are flipped here directly, so the row matches the new state without
				// rebinding the adapter.
				add.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
			} else {
			    HashMap<String, String> pars = new HashMap<String, String>();  
			    pars.put("tg", "1");  
			    pars.put("page", "2");  
			    BEvent.event("bookPlus_search", pars);
				activity.addBook(info.bookId);
				add.setVisibility(View.GONE);
				delete.setVisibility(View.VISIBLE);
			}
		}
	}

}
