package com.torbedor.iReader.View.box;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerAliquotClick;

import app.bookmodel.TextLayout;

/**
 * Taps on the buttons of two kinds of rows: a module row (AliquotLinearLayout_EX), whose module
 * listener hears the tapped item, and a stepper row (Line_Aliquots_Seek), whose value the tapped
 * button steps.
 */
class AliquotClickListener implements View.OnClickListener, ListenerAliquotClick {
	final AliquotLinearLayout_EX row;
	final Line_Aliquots_Seek seek;

	AliquotClickListener(AliquotLinearLayout_EX row) {
		this.row = row;
		this.seek = null;
	}

	AliquotClickListener(Line_Aliquots_Seek seek) {
		this.row = null;
		this.seek = seek;
	}

	@Override
	public void onClick(View v) {
		if (row != null && row.listener != null) {
			row.listener.onModuleClick(v, (TextLayout) v.getTag());
		}
	}

	@Override
	public void onAliquotClick(View v, Aliquot aliquot) {
		if (seek != null) {
			seek.handlePress(v, aliquot);
		}
	}
}
