package com.torbedor.iReader.View.box;

import android.view.View;

/** A tap on the bar's left or right button steps it by that button's value. */
class SeekClickHandler implements View.OnClickListener {
	final Line_SeekBar line;

	SeekClickHandler(Line_SeekBar line) {
		this.line = line;
	}

	@Override
	public void onClick(View v) {
		line.onAliquotPress((Aliquot) v.getTag());
	}
}
