package com.torbedor.iReader.View.box;

import android.view.View;

/** A tap on a slide-text row goes to the row's listener. */
class ClickHandler implements View.OnClickListener {
	final Line_SlideText line;

	ClickHandler(Line_SlideText line) {
		this.line = line;
	}

	@Override
	public void onClick(View v) {
		if (line.mListener != null) {
			line.mListener.onSlideClick(line);
		}
	}
}
