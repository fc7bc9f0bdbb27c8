/*
 * Posted when a non-default web plugin is not installed, and calls onHide, then onNotInstalled.
 */
package com.torbedor.iReader.plugin;

class PluginWebNotInstalledCallback implements Runnable {
	final PluginWebLoadTask	task;

	PluginWebNotInstalledCallback(PluginWebLoadTask plt) {
		this.task = plt;
	}

	@Override
	public void run() {
		this.task.callback.onHide();
		this.task.callback.onNotInstalled();
	}

}
