package com.torbedor.iReader.View.box;

import android.view.View;

/** A tap on a switch row flips its switch. */
class SwitchClickHandler implements View.OnClickListener {
	final Line_SwitchButton line;

	SwitchClickHandler(Line_SwitchButton line) {
		this.line = line;
	}

	@Override
	public void onClick(View v) {
		line.mSwitch.setChecked(!line.mSwitch.isChecked());
	}
}
