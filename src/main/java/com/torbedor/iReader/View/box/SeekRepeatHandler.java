package com.torbedor.iReader.View.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 100 ms after the last step, shows and reports the value the bar settled on. */
class SeekRepeatHandler extends Handler {
	final Line_SeekBar line;

	SeekRepeatHandler(Line_SeekBar line) {
		super(Looper.getMainLooper());
		this.line = line;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == Line_SeekBar.MSG_REPEAT) {
			line.updateValueText();
		}
	}
}
