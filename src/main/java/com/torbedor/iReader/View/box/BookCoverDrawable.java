package com.torbedor.iReader.View.box;

import android.view.View;

/** One repeat of a held stepper button. */
class BookCoverDrawable implements Runnable {
	final Line_Aliquots_Seek seek;
	final View view;
	final Aliquot item;

	BookCoverDrawable(Line_Aliquots_Seek seek, View view, Aliquot item) {
		this.seek = seek;
		this.view = view;
		this.item = item;
	}

	@Override
	public void run() {
		seek.handlePress(view, item);
	}
}
