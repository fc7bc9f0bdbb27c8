/*
 * Passes the loaded TTS main class to the callback, and sends onHide first only when the load took
 * the not-ready path that posted onStart.
 */
package com.torbedor.iReader.plugin;

class TtsLoadedNotifier implements Runnable {
    final Class loadedClass;
    final PluginTtsLoadRunnable loadRunnable;

    TtsLoadedNotifier(PluginTtsLoadRunnable loadRunnable, Class cls) {
        this.loadRunnable = loadRunnable;
        this.loadedClass = cls;
    }

    @Override
    public void run() {
        if (this.loadRunnable.tts.mLoaded) {
            this.loadRunnable.callback.onHide();
        }
        this.loadRunnable.callback.onLoaded(this.loadedClass);
    }
}
