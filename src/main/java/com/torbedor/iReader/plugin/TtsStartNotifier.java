/*
 * Posted when the TTS load starts its install check; it reports onStart to the callback.
 */
package com.torbedor.iReader.plugin;

class TtsStartNotifier implements Runnable {
    final PluginTtsLoadRunnable loadRunnable;

    TtsStartNotifier(PluginTtsLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        this.loadRunnable.callback.onStart();
    }
}
