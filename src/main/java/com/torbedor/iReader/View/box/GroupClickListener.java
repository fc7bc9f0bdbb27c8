package com.torbedor.iReader.View.box;

import android.view.View;

import app.bookmodel.TextLayout;

/** A tap on a cell of a toggle group: tells the group's module listener which item. */
class GroupClickListener implements View.OnClickListener {
	final AliquotGroupLinearLayout_EX group;

	GroupClickListener(AliquotGroupLinearLayout_EX group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		if (group.listener != null) {
			group.listener.onModuleClick(v, (TextLayout) v.getTag());
		}
	}
}
