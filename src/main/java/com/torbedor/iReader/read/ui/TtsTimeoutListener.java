/*
 * Applies a timer picked in the timeout window: sets the remaining seconds, resumes TTS with
 * ignoreChange true around it, and shows the timeout on the TTS window.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.view.listener.TimeoutSelectListener;

class TtsTimeoutListener implements TimeoutSelectListener {

	final TtsControlListener owner;

	TtsTimeoutListener(TtsControlListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectTimeout(int iSecond) {
		owner.activity.ttsController.setRemainingTime(iSecond);
		owner.activity.ttsController.setIgnoreChange(true);
		owner.activity.ttsController.resume();
		owner.activity.ttsController.setIgnoreChange(false);
		owner.tts.setTTSTimeout(iSecond);
	}
}
