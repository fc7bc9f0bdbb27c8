/*
 * When run, closes the TTS window held by its TtsControlListener.
 */
package com.torbedor.iReader.read.ui;

class TtsCloseTask implements Runnable {

	final TtsControlListener owner;

	TtsCloseTask(TtsControlListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tts.close();
	}
}
