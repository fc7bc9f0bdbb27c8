package com.torbedor.iReader.View.box;

import android.view.View;

/** Holding the bar's left or right button keeps stepping it. */
class SeekLongClickHandler implements View.OnLongClickListener {
	final Line_SeekBar line;

	SeekLongClickHandler(Line_SeekBar line) {
		this.line = line;
	}

	@Override
	public boolean onLongClick(View v) {
		line.onAliquotClick(v, (Aliquot) v.getTag());
		return true;
	}
}
