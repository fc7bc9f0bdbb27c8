/*
 * Posted once the main class is found, and passes it to onLoaded without calling onHide first.
 */
package com.torbedor.iReader.plugin;

class PluginWebLoadedCallback implements Runnable {
	final PluginWebLoadTask	task;
	final Class<?>			cls;

	PluginWebLoadedCallback(PluginWebLoadTask plt, Class<?> cls) {
		this.task = plt;
		this.cls = cls;
	}

	@Override
	public void run() {
		this.task.callback.onLoaded(cls);
	}

}
