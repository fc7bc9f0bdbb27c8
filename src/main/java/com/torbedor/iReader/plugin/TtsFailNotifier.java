/*
 * Posted when the TTS plugin is not installed; tells the callback onHide, then onNotInstalled.
 */
package com.torbedor.iReader.plugin;

class TtsFailNotifier implements Runnable {
    final PluginTtsLoadRunnable loadRunnable;

    TtsFailNotifier(PluginTtsLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        this.loadRunnable.callback.onHide();
        this.loadRunnable.callback.onNotInstalled();
    }
}
