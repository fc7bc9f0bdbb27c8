/*
 * Posted by PluginWebLoadTask at the start of run to deliver onStart.
 */
package com.torbedor.iReader.plugin;

class PluginWebStartCallback implements Runnable {
	final PluginWebLoadTask	task;

	PluginWebStartCallback(PluginWebLoadTask plt) {
		this.task = plt;
	}

	@Override
	public void run() {
		this.task.callback.onStart();
	}

}
