package com.torbedor.iReader.View.box;

import android.widget.CompoundButton;

/** A check row's box changed: tells the row's toggle listener. */
class BaseBookAdapter implements CompoundButton.OnCheckedChangeListener {
	final Line_CheckBox line;

	BaseBookAdapter(Line_CheckBox line) {
		this.line = line;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (line.checkListener != null) {
			line.checkListener.onToggle(line, isChecked);
		}
	}
}
