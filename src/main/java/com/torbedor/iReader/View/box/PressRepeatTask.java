package com.torbedor.iReader.View.box;

import android.view.View;

/** The next step of a held bar button. */
class PressRepeatTask implements Runnable {
	final Line_SeekBar line;
	final View target;
	final Aliquot aliquot;

	PressRepeatTask(Line_SeekBar line, View target, Aliquot aliquot) {
		this.line = line;
		this.target = target;
		this.aliquot = aliquot;
	}

	@Override
	public void run() {
		line.onAliquotClick(target, aliquot);
	}
}
