package com.torbedor.iReader.View.box;

import android.widget.SeekBar;

/** While the bar is dragged its listener hears the live value; on release, the final one. */
class SeekChangeHandler implements SeekBar.OnSeekBarChangeListener {
	final Line_SeekBar line;

	SeekChangeHandler(Line_SeekBar line) {
		this.line = line;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && line.mSeekListener != null) {
			line.mSeekListener.onPositionDown(line, progress + line.minValue, line.maxValue);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		line.updateValueText();
	}
}
