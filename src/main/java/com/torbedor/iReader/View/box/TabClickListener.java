package com.torbedor.iReader.View.box;

import android.view.View;

/** A tap on a tab: moves the line under it and tells the switch listener. */
class TabClickListener implements View.OnClickListener {
	final HLineSwitchAnimation tabs;

	TabClickListener(HLineSwitchAnimation tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		tabs.moveIndicator(index);
		if (tabs.switchTabListener != null) {
			tabs.switchTabListener.onTabSwitched(index);
		}
	}
}
