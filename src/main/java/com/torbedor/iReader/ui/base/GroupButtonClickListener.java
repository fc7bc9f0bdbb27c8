/*
 * Click listener for a BaseGroupButton that moves the check to the clicked child and, only when
 * the selection actually changes, notifies the group's change listener with label, index and
 * resolved value.
 */
package com.torbedor.iReader.ui.base;

import android.view.View;

class GroupButtonClickListener implements View.OnClickListener {

	final BaseGroupButton owner;

	GroupButtonClickListener(BaseGroupButton owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int index = owner.checkView(v);
		// A click on the already selected child, or on a view that is not a child, gives no
		// callback.
		if (index >= 0 && index != owner.selectedIndex) {
			owner.selectedIndex = index;
			if (owner.compoundChangeListener != null)
				owner.compoundChangeListener.onCompoundChangeListener(owner,owner.labels[owner.selectedIndex], owner.selectedIndex, owner.resolveValue());
		}
	}

}
