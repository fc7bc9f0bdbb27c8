/*
 * Posted when the TTS plugin's download task has another status; it reports only onNotInstalled.
 */
package com.torbedor.iReader.plugin;

class TtsReadyNotifier implements Runnable {
    final PluginTtsLoadRunnable loadRunnable;

    TtsReadyNotifier(PluginTtsLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        this.loadRunnable.callback.onNotInstalled();
    }
}
