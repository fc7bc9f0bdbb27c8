/*
 * Runnable posted by SlideConfigManager.parseConfig; when run, it passes a freshly parsed config's
 * slide lines to the singleton manager's setSlideLines.
 */
package com.torbedor.iReader.Slide;

class ConfigUpdateTask implements Runnable {
    final SlideConfigManager manager;
    final SlideConfig config;

    ConfigUpdateTask(SlideConfigManager manager, SlideConfig config) {
        this.manager = manager;
        this.config = config;
    }

    public void run() {
        SlideConfigManager.getInstance().setSlideLines(config.getSlideLines());
    }
}
