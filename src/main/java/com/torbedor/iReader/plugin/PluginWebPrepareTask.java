/*
 * Prepares a web plugin on whatever thread runs it, invoking the callback directly instead of
 * posting it. A plugin already registered with PluginHost goes straight to onLoaded(null).
 * Otherwise default plugins are installed from assets when needed, and a missing non-default
 * plugin reports onLoadFailed.
 */
package com.torbedor.iReader.plugin;

class PluginWebPrepareTask implements Runnable {
	final PluginWeb			web;
	final PluginLoadCallback	callback;

	PluginWebPrepareTask(PluginWeb pw, PluginLoadCallback plcb) {
		this.web = pw;
		this.callback = plcb;
	}

	@Override
	public void run() {
		if (!PluginHost.isRegistered(web.mPluginId)) {
			Double versionInDefaultPlugins = PluginManager.getDefaultPlugin().get(web.mPluginId);
			if (versionInDefaultPlugins != null) {
				boolean installed = web.isInstall(versionInDefaultPlugins, false);
				if (!installed)
					web.installAssetPlugin();
			} else {
				boolean installed = web.isInstall(0d, false);
				if (!installed) {
					if (this.callback != null)
						this.callback.onLoadFailed();
					// Every return path resets web.preparing to false, including the success path
					// below.
					web.preparing = false;
					return;
				}
			}

			if (!web.verify()) {
				if (this.callback != null)
					this.callback.onVerifyFailed();
				web.preparing = false;
				return;
			}
		}

		if (this.callback != null)
			this.callback.onLoaded(null);
		web.preparing = false;
	}
}
