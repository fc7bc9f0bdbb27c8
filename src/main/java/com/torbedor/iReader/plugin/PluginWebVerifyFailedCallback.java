/*
 * Posted when web.verify() fails, and calls onHide, then onVerifyFailed.
 */
package com.torbedor.iReader.plugin;

class PluginWebVerifyFailedCallback implements Runnable {
	final PluginWebLoadTask	task;

	PluginWebVerifyFailedCallback(PluginWebLoadTask plt) {
		this.task = plt;
	}

	@Override
	public void run() {
		this.task.callback.onHide();
		this.task.callback.onVerifyFailed();
	}

}
