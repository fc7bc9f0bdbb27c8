package com.torbedor.iReader.View.box;

import android.widget.CompoundButton;

/** The check box of a component row changed: tells the row's toggle listener. */
class DeviceInfoUploader implements CompoundButton.OnCheckedChangeListener {
	final Line_ComponentCheckBox line;

	DeviceInfoUploader(Line_ComponentCheckBox line) {
		this.line = line;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (line.checkListener != null) {
			line.checkListener.onToggle(line, isChecked);
		}
	}
}
