/*
 * Resumes TTS when the closing window is this listener's TTS window; closes of other ids and all
 * openings are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadTTS;

class TtsWindowStatusListener implements ListenerWindowStatus {

	final Activity_BookBrowser_TXT activity;
	final WindowReadTTS tts;

	TtsWindowStatusListener(Activity_BookBrowser_TXT activity, WindowReadTTS tts) {
		this.activity = activity;
		this.tts = tts;
	}

	@Override
	public void onOpened(int id) {
	}

	@Override
	public void onClosed(int id) {
		if (tts.getId() == id) {
			activity.ttsController.resume();
		}
	}
}
