/*
 * Loads a web plugin's main class and reports each stage by posting small Runnables to the
 * application handler, never calling the callback directly. It posts onStart, checks installation
 * and verification, then loads mainClassName from plugin.meta. Posts are skipped when the callback
 * is null, but the work still runs.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.app.IreaderApplication;

import logging.ErrorLogger;

class PluginWebLoadTask implements Runnable {
	final PluginWeb				web;
	final PluginLoadCallback	callback;
	final PluginHost			registry;

	PluginWebLoadTask(PluginWeb pw, PluginLoadCallback plcb, PluginHost reg) {
		this.web = pw;
		this.callback = plcb;
		this.registry = reg;
	}

	@Override
	public void run() {
		if (this.callback != null)
			IreaderApplication.getInstance().getHandler().post(new PluginWebStartCallback(this));

		// A default plugin carries a minimum version, and if the installed copy is missing or
		// older it is installed from the bundled assets. Loading then continues to verification
		// without reporting not-installed.
		Double versionInDefaultPlugins = PluginManager.getDefaultPlugin().get(web.mPluginId);
		if(versionInDefaultPlugins != null){
			boolean installed = web.isInstall(versionInDefaultPlugins, false);
			if(!installed) {
				// 安装默认的插件
				web.installAssetPlugin();
			}
		}
		else {
			boolean installed = web.isInstall(0d, false);
			if (!installed) {
				if (this.callback != null)
					IreaderApplication.getInstance().getHandler().post(new PluginWebNotInstalledCallback(this));

				return;
			}
		}

		// A failed verify stops before any class loading.
		if (!web.verify()) {
			if (this.callback != null)
				IreaderApplication.getInstance().getHandler().post(new PluginWebVerifyFailedCallback(this));

			return;
		}

		try {
			// The class is loaded through the host application context's class loader, and a
			// missing class is logged and reported as a load failure.
			Class<?> cls = this.registry.getAPPContext().getClassLoader().loadClass(web.getPluginMeta().mainClassName);
			if (this.callback != null)
				IreaderApplication.getInstance().getHandler().post(new PluginWebLoadedCallback(this, cls));

		} catch (ClassNotFoundException e) {
			ErrorLogger.log(e);
			if (this.callback != null)
				IreaderApplication.getInstance().getHandler().post(new PluginWebLoadFailedCallback(this));
		}
	}

}
