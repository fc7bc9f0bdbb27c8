/*
 * Shows the load-error view. On first use it inflates the view from its ViewStub; after that it
 * only toggles visibility, so the retry wiring and text styling are done once.
 */
package com.torbedor.iReader.persional;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ShowErrorViewRunnable implements Runnable {
	final ActivityPersional activity;

	ShowErrorViewRunnable(ActivityPersional activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// On the first error the stub is inflated, the result is kept in activity.errorView, and
		// retry clicks are routed to ActivityPersional.onClick.
		if (activity.errorView == null) {
			ViewStub viewStub = (ViewStub) activity
					.findViewById(R.id.store_loading_error);
			activity.errorView = viewStub.inflate();
			activity.errorView.findViewById(R.id.online_error_btn_retry)
					.setOnClickListener(activity);

			TextView errorView = (TextView) activity.errorView.findViewById(R.id.online_error_btn_retry);
			String errorTip = IreaderApplication.getInstance().getString(R.string.cartoon_chapter_load_error);
			SpannableStringBuilder errorTipSpan= new SpannableStringBuilder(errorTip);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(IreaderApplication.getInstance().getResources().getColor(R.color.md_text_color));
			// The tip is split at the full-width comma, and the part after it gets the
			// md_text_color span. For a 10-character tip with the comma at index 4, characters 5
			// to 9 are recoloured. With no comma, indexOf returns -1, so the span starts at 0 and
			// covers the whole tip.
			int errorIndex = errorTip.indexOf('，');
			errorView.setTextColor(activity.getResources().getColor(R.color.cartoon_bookmark_page));
			errorTipSpan.setSpan(colorSpan, errorIndex + 1, errorTip.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			errorView.setText(errorTipSpan);
			errorView.setOnClickListener(activity);
		} else {
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}
}
