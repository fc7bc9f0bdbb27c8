/*
 * Watches the dialog's name input and, when the text is 16 characters or fewer, writes the number
 * of characters left into the count view and hides any visible prompt.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;

class NameLengthWatcher implements TextWatcher{
		
		final CreateBookListDialog2 dialog;
		
		NameLengthWatcher( CreateBookListDialog2 dialog){
			this.dialog = dialog;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {		
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Text longer than 16 characters leaves both the count and the prompt unchanged.
			// Example: "abc" gives times 13.
			if( dialog.inputView.getText().toString().length() <= 16 ){
				int times = 16 - dialog.inputView.getText().toString().length();
				dialog.countView.setText(IMenu.file2ShelfHTML(IreaderApplication.getInstance().getString(R.string.booklist_detail_last_name_number), times));
				// Editing the name hides an earlier error prompt, so the message does not outlive
				// the text it was about.
				if( dialog.promptView != null && dialog.promptView.getVisibility() == View.VISIBLE ){
					dialog.promptView.setVisibility(View.GONE);
				}
			}
		}
		
	};
