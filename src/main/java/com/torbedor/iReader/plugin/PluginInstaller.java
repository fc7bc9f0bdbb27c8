/*
 * A single shared coordinator that starts plugin install and uninstall work on background threads
 * and reports install progress through download records. A marker in mInstallingTasks, keyed by
 * plugin id plus "install" or "uninstall" and guarded by the class lock, blocks a second request
 * of the same kind while one is recorded. finishInstall sets the final status and sends it to the
 * UI.
 */
package com.torbedor.iReader.plugin;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.fileDownload.DownloadCompleteHandler;
import com.torbedor.iReader.fileDownload.DownloadInfo;

import java.util.HashMap;

public class PluginInstaller
{
	private static PluginInstaller sInstance;

	/**
	 * Created lazily, with a second check inside the class lock so only one instance is built.
	 */
	public static PluginInstaller getInstance()
	{
		if (sInstance == null)
			synchronized (PluginInstaller.class)
			{
				if (sInstance == null)
					sInstance = new PluginInstaller();
			}
		return sInstance;
	}

	private PluginInstaller()
	{
	} 
	
	HashMap<String, Object> mInstallingTasks = new HashMap<String, Object>();

	/**
	 * Looks only at install markers, not uninstall ones.
	 */
	public boolean isInstalling(AbsPlugin plugin){
		
  		synchronized (PluginInstaller.class) {
  			if (mInstallingTasks.get(plugin.mPluginId + "install") != null)
  			{  
  				return true;
  			}
  		}
  		
  		return false;
	}
	
	public void install(AbsPlugin plugin, DownloadInfo downloadInfo)
	{
  		if (plugin != null && downloadInfo != null)
		{
			synchronized (PluginInstaller.class)
			{
				if (mInstallingTasks.get(plugin.mPluginId + "install") != null)
				{  
					return;
				}
				// The marker is stored under the lock before the thread starts, so a concurrent
				// call for the same plugin returns at the check above.
				mInstallingTasks.put(plugin.mPluginId + "install", new Object());
			}
			
			// Status 4 is set and sent to the UI before the background work begins.
			downloadInfo.fileInfo.status =  4;
			DownloadCompleteHandler.sendToUi(downloadInfo);
			new PluginInstallThread(this, downloadInfo, plugin).start();
		}
	}

	public void unInstall(AbsPlugin plugin, DownloadInfo downloadInfo)
	{
		if (plugin != null && downloadInfo != null)
		{
			synchronized (PluginInstaller.class)
			{
				if (mInstallingTasks.get(plugin.mPluginId + "uninstall") != null)
				{
					return;
				}
				mInstallingTasks.put(plugin.mPluginId + "uninstall", new Object());
			}
			// Progress is posted to the application's handler while the uninstall itself runs on
			// its own thread.
			IreaderApplication.getInstance().getHandler().post(new UninstallProgressRunnable(this));
			new PluginUninstallThread(this, plugin, downloadInfo).start();
		}
	}

	final void finishInstall(AbsPlugin plugin, DownloadInfo downloadInfo)
	{
		// Status becomes 0, or 7 when the plugin still reports an update against the newest known
		// version.
		downloadInfo.fileInfo.status =  0;
		if (plugin.hasUpdate(PluginUtil.getPluginNewestVersion(plugin.mPluginId)))
		{
			downloadInfo.fileInfo.status =  7;
		}
		// The toast is shown only when the file name is not a web plugin.
		if (!PluginUtil.isWebPlugin(downloadInfo.fileName))
		{
			APP.showToast(R.string.install_fail);
		}
		DownloadCompleteHandler.sendToUi(downloadInfo);

	} 
}
