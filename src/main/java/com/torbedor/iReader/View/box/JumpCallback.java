package com.torbedor.iReader.View.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Once the stepper has rested 100 ms after a step, tells its listener the settled value. */
class JumpCallback extends Handler {
	final Line_Aliquots_Seek seek;

	JumpCallback(Line_Aliquots_Seek seek) {
		super(Looper.getMainLooper());
		this.seek = seek;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == Line_Aliquots_Seek.MSG_REPEAT && seek.seekListener != null) {
			seek.seekListener.onRangeChanged(seek.maxValue, seek.minValue, seek.currentValue);
		}
	}
}
