/*
 * A text-to-speech plugin whose install clears any earlier unpacked copy, unpacks the downloaded
 * zip into a fresh location, and extracts the native libraries for this device's CPU. Loading the
 * main class runs on a new thread through PluginTtsLoadRunnable.
 */
package com.torbedor.iReader.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import logging.ErrorLogger;

import java.io.File;

public class PluginTTS extends BasePlugin
{
	boolean mLoaded;
	public PluginTTS(String pluginId)
    {
        super(pluginId);
        mLoaded=false;
    }
	
	@Override
	public boolean install()
	{
		boolean result = false;
		// The superclass install runs first and its result is ignored; the return value depends
		// only on the steps below.
		super.install();
		try
		{
			String path = PATH.getPluginsRootDir();
			path += mPluginId + "/";
			File dir = new File(path);
			// Each old location is cleared whether it is a directory or a plain file, and the host
			// entry is released even if deletion throws.
			if (!dir.isDirectory())
				PluginUtil.deleteFile(dir);
			else
				PluginUtil.deleteDirectory(dir);
			
			dir = new File(PluginUtil.getPlugDir(mPluginId));
			if (!dir.isDirectory())
				PluginUtil.deleteFile(dir);
			else
				PluginUtil.deleteDirectory(dir);
		} catch (Exception ex){
			   ErrorLogger.log(ex);
		} finally{
			PluginHost.release(mPluginId);	
		}

		PluginUtil.createDir(PluginUtil.getPlugDir(mPluginId));
		// The current time gives a new path info on each install. It is written out only after
		// both the unzip and the library extraction succeed, and the install counts only if
		// isInstall(0, true) then holds.
		mPathInfo = System.currentTimeMillis()+"";
		if (FILE.isExist(PluginUtil.getZipPath(mPluginId)))
		{ 
			boolean bRet = PluginUtil.unZipPlugin(mPluginId,mPathInfo);
			if(bRet && extractLibs(mPathInfo,  PluginUtil.getCpuArchitecture()))
			{
				PluginUtil.writePathInfo(mPluginId,mPathInfo);
				if (isInstall(0, true))
				{
					result = true;
				}
			}
		}
		 
		return result;
	}

	/**
	 * Always reports support, with no checks.
	 */
	protected boolean checkSupported(){
		return true;
	}

	public void loadMainClass(PluginHost context, PluginLoadCallback runTask) {
		new Thread(new PluginTtsLoadRunnable(this,runTask,context)).start();
	}
	private boolean isAllZero(String[] array) {
		if(array==null||array.length==0)
			return true;
		for(String s:array){
			if(!TextUtils.isEmpty(s)&&(Integer.valueOf(s).intValue()!=0)){
				return false;}
		}
		return true;
	}
	
	private String getAppVersionName()
    {
        String version = null;
        try
        {
            Context context = APP.getAppContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(APP.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e)
        {
        	ErrorLogger.log(e);
        }
        return version;
    }
}
