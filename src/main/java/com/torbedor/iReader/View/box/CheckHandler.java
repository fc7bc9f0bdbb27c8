package com.torbedor.iReader.View.box;

import android.widget.CompoundButton;

/** A switch row's switch changed: tells the row's toggle listener. */
class CheckHandler implements CompoundButton.OnCheckedChangeListener {
	final Line_SwitchButton line;

	CheckHandler(Line_SwitchButton line) {
		this.line = line;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (line.mCheckListener != null) {
			line.mCheckListener.onToggle(line, isChecked);
		}
	}
}
