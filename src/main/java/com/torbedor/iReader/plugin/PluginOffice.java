/*
 * A plugin that counts as installed when an external app package, named by the static path, is
 * present on the device. Installing only opens that app's promotion page and reports success.
 * Uninstalling removes the app, the downloaded zip and the plugin directory, then releases the
 * host entry. It reports version 0 and never has an update.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.FILE;

import logging.ErrorLogger;

import app.image.AppPackageUtil;

import java.io.File;

public class PluginOffice extends AbsPlugin{
	/**
	 * Package name handed to AppPackageUtil; shared by all instances and empty at start.
	 */
	public static String path = "";
	public PluginOffice(String pluginId) {
		super(pluginId);
	}
	@Override
	public String getPluginName() {
		return null;
	}
 
	@Override
	public boolean hasUpdate(double newestVersion) {
		return false;
	}
	
	@Override
	public boolean isInstall(double currVersion, boolean ignoreUpdate) { 
		return AppPackageUtil.isInstalled(IreaderApplication.getInstance(),path);
	}

	@Override
	protected boolean install() { 
		AppPackageUtil.openPromotionPage(path);
		return true;
	}

	@Override
	public boolean uninstall() {
		try{
			AppPackageUtil.uninstallApp(IreaderApplication.getInstance(),path);
			FILE.delete(PluginUtil.getZipPath(mPluginId));
			
			PluginUtil.deleteDirectory(new File(PluginUtil.getPlugDir(mPluginId)));
			PluginHost.release(mPluginId);
			return true;
		}catch(Exception ex){
			   ErrorLogger.log(ex);
			return false;
		}finally{
			PluginHost.release(mPluginId);
		}
	}

	@Override
	public double getCurrVersion() {
		return 0;
	}
}
