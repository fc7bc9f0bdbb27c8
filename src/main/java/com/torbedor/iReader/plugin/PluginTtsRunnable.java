/*
 * Reports a failed TTS load, calling onHide only when the held plugin's mLoaded flag is set, then
 * always onLoadFailed.
 */
package com.torbedor.iReader.plugin;

class PluginTtsRunnable implements Runnable {
	final PluginTtsLoadRunnable	ttsHolder;

	PluginTtsRunnable(PluginTtsLoadRunnable tts) {
		this.ttsHolder = tts;
	}

	@Override
	public void run() {
		if (ttsHolder.tts.mLoaded)
			ttsHolder.callback.onHide();

		ttsHolder.callback.onLoadFailed();
	}

}
