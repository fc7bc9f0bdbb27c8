/*
 * Posted by PluginWebLoadTask when the main class is not found, and calls onHide, then
 * onLoadFailed.
 */
package com.torbedor.iReader.plugin;

class PluginWebLoadFailedCallback implements Runnable {
	final PluginWebLoadTask	task;

	PluginWebLoadFailedCallback(PluginWebLoadTask plt) {
		this.task = plt;
	}

	@Override
	public void run() {
		this.task.callback.onHide();
		this.task.callback.onLoadFailed();
	}

}
