/*
 * Posted when the TTS plugin is installed but not supported; tells the callback onHide, then
 * onVerifyFailed.
 */
package com.torbedor.iReader.plugin;

class TtsErrorNotifier implements Runnable {
    final PluginTtsLoadRunnable loadRunnable;

    TtsErrorNotifier(PluginTtsLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        this.loadRunnable.callback.onHide();
        this.loadRunnable.callback.onVerifyFailed();
    }
}
