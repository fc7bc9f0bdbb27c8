/*
 * Marks the female option as chosen, mirroring the male handler with bit 1 << 28 in selectionMask
 * and tg=0 in the gui01 event; updateTagLabels then redraws the labels for the new mask.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.LanguageUtil;

import java.util.HashMap;

class SelectGirlClickListener implements View.OnClickListener {
	final SelectBookActivity activity;

	SelectGirlClickListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// These images are replaced by whichever branch below runs, so the final icons depend only
		// on the language check.
		this.activity.maleIcon.setImageResource(R.drawable.select_book_nor_boy);
		this.activity.femaleIcon.setImageResource(R.drawable.select_book_selected_girl);
		if(LanguageUtil.detectLanguage().startsWith("ko-")) {
			this.activity.maleIcon.setImageResource(R.drawable.select_book_nor_boy_kr);
			this.activity.femaleIcon.setImageResource(R.drawable.select_book_selected_girl_kr);
		} else {
			this.activity.maleIcon.setImageResource(R.drawable.select_book_nor_boy);
			this.activity.femaleIcon.setImageResource(R.drawable.select_book_selected_girl);
		}

		// Resetting to zero discards bits chosen earlier, leaving only this one bit set.
		this.activity.selectionMask = 0;
		this.activity.selectionMask |= 268435456;
		this.activity.updateTagLabels();
		this.activity.nextStepView.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tg", "0");
		BEvent.event("gui01", params);
	}
}
