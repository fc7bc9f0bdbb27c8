package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

/**
 * Toggles one flag per view. The tag must be an Integer, otherwise the cast throws.
 */
class BookCheckClickListener implements View.OnClickListener {
	final SelectBookActivity activity;

	BookCheckClickListener(SelectBookActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View universalCheck) {
		// the view's tag holds the flag bit it toggles in the selection mask
		if(universalCheck.isSelected()) {
			universalCheck.setSelected(false);
			activity.maleFlagIndex--;
			// Clears only this view's bit. maleFlagIndex counts the views that are currently
			// selected.
			activity.selectionMask &= ~(Integer)universalCheck.getTag();
		} else {
			universalCheck.setSelected(true);
			activity.maleFlagIndex++;
			activity.selectionMask |= (Integer)universalCheck.getTag();
		}
	}
}
