package com.torbedor.iReader.View.box;

import android.view.View;

/** A tap on an option button of a Line_Aliquots row: tells the row's listener which option. */
class StoryCoverClickListener implements View.OnClickListener {
	final Line_Aliquots row;

	StoryCoverClickListener(Line_Aliquots row) {
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		if (row.aliquotListener != null) {
			row.aliquotListener.onAliquotClick(v, (Aliquot) v.getTag());
		}
	}
}
