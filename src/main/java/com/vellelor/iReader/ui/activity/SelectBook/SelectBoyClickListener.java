/*
 * Marks the male option as chosen. It swaps both icons to their selected and normal forms, using
 * the Korean variants when the detected language starts with "ko-". It then resets selectionMask
 * to the single bit 1 << 24, which drops earlier bits, refreshes the tag labels, shows the
 * next-step button and logs event gui01 with tg=1.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.LanguageUtil;

import java.util.HashMap;

class SelectBoyClickListener implements View.OnClickListener {
	final SelectBookActivity activity;

	SelectBoyClickListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(LanguageUtil.detectLanguage().startsWith("ko-")) {
			this.activity.femaleIcon.setImageResource(R.drawable.select_book_nor_girl_kr);
			this.activity.maleIcon.setImageResource(R.drawable.select_book_selected_boy_kr);
		} else {
			this.activity.femaleIcon.setImageResource(R.drawable.select_book_nor_girl);
			this.activity.maleIcon.setImageResource(R.drawable.select_book_selected_boy);
		}

		this.activity.selectionMask = 0;
		this.activity.selectionMask |= 16777216;
		this.activity.updateTagLabels();
		this.activity.nextStepView.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tg", "1");
		BEvent.event("gui01", params);
	}
}
