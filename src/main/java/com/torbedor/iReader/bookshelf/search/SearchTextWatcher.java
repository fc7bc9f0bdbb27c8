/*
 * Runs a search on every edit of the search field and moves the dialog between states: idle with a
 * blank query, results list, or no-match panel. It writes the dialog's shared fields directly,
 * including creating the adapter the first time results appear.
 */
package com.torbedor.iReader.bookshelf.search;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class SearchTextWatcher  implements TextWatcher{
	
	final SearchLocalBookDialog dialog;
	
	SearchTextWatcher(SearchLocalBookDialog dialog)
	{
		this.dialog = dialog;
	}

	public void beforeTextChanged(CharSequence s,int start,int count,int after){
		
	}
	public void onTextChanged(CharSequence s,int start,int before,int count){
		
	}
	public void afterTextChanged(Editable s){
		
		// Only warns once the text reaches 10 or more characters; the text itself is not cut.
		int MaxCharNum = 10;
		if(s.length() >= MaxCharNum){
			APP.showToast(R.string.search_input_limit);
		}
		
		dialog.dismissButton.setVisibility(View.VISIBLE);
		// The icon and hasInput follow the raw length, but the list below follows the trimmed
		// text, so "  " shows the delete icon yet keeps the list hidden.
		if(s.toString().length()==0){
			dialog.hasInput = false;
			dialog.scanButton.setImageResource(R.drawable.barcode);
			dialog.divider.setVisibility(View.VISIBLE);
			
		}else{
			dialog.hasInput = true;
			dialog.scanButton.setImageResource(R.drawable.search_delete_icon);
			dialog.divider.setVisibility(View.INVISIBLE);
		}
		if( "".equals(s.toString()) || s.toString().trim().length() == 0){
			dialog.bookList.setBackgroundColor(APP.getResources().getColor(R.color.search_harf_transparent_bg));
			dialog.hideList();
		}else{
			dialog.dismissButton.setVisibility(View.GONE);
			dialog.bookList.setBackgroundColor(APP.getResources().getColor(R.color.color_list_bg));
			SearchIndexManager.getInstance().search(s.toString());
			if (SearchIndexManager.getInstance().getResult() != null &&
					SearchIndexManager.getInstance().getResult().size() > 0)
			{
				dialog.bookList.setVisibility(View.VISIBLE);
				dialog.noMatchLayout.setVisibility(View.GONE);
				
				// The adapter is attached only once; later searches just notify it.
				if (dialog.adapter == null)
				{	
					dialog.adapter = new SearchAdapter(dialog.context);
					dialog.bookList.setAdapter(dialog.adapter);
				}
				else
				{	
					dialog.adapter.notifyDataSetChanged();
				}
			}
			else
			{	
				dialog.promptText.setText(APP.getString(R.string.search_no_data)+s.toString()+APP.getString(R.string.search_no_data_other));
				SpannableStringBuilder builder = new SpannableStringBuilder(dialog.promptText.getText().toString());
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#e8554d"));
				// Colors only the query inside the prompt. With a 3-character search_no_data
				// prefix and query "ab", characters 3 and 4 are colored.
				builder.setSpan(redSpan, APP.getString(R.string.search_no_data).length(), APP.getString(R.string.search_no_data).length()+s.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				dialog.promptText.setText(builder);
				dialog.bookList.setVisibility(View.GONE);
				dialog.noMatchLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
