package com.torbedor.iReader.View.box;

import android.view.View;

/** A tap on a check row flips its check box. */
class CheckLineClickListener implements View.OnClickListener {
	final Line_CheckBox line;

	CheckLineClickListener(Line_CheckBox line) {
		this.line = line;
	}

	@Override
	public void onClick(View v) {
		line.checkBox.setChecked(!line.checkBox.isChecked());
	}
}
