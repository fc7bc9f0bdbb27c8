package com.torbedor.iReader.View.box;

import android.view.View;

/** A long press on a stepper button: keeps stepping while the button stays pressed. */
class ActionListener implements View.OnLongClickListener {
	final Line_Aliquots_Seek seek;

	ActionListener(Line_Aliquots_Seek seek) {
		this.seek = seek;
	}

	@Override
	public boolean onLongClick(View v) {
		seek.handlePress(v, (Aliquot) v.getTag());
		return true;
	}
}
