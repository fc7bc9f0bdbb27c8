/*
 * Listens for package add and remove broadcasts and keeps ApkPackageTracker in step with them. An
 * added package is reported through InstallParams, rebroadcast under a custom install action with
 * its name as an extra, and then tracked; a removed package is untracked. register also registers
 * DownloadReceiver and unregister undoes both, each step catching and logging its own failure.
 */
package com.torbedor.iReader.fileDownload.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import logging.ErrorLogger;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.DownloadReceiver;
import com.torbedor.iReader.fileDownload.InstallParams;
import com.torbedor.iReader.tools.LOG;

/**
 * 广播监听Apk安装
 */
public class ApkReceiver extends BroadcastReceiver 
{
	private static ApkReceiver receiver = new ApkReceiver();
	private static IntentFilter filter ;
	public static void register(Context context)
	{
		try {	
			filter = new IntentFilter();
			// Package broadcasts carry a package: URI, so without this data scheme the filter
			// would match none of them.
			filter.addDataScheme("package");
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REMOVED");
			context.registerReceiver(receiver,filter);
			DownloadReceiver.getInstance().register(context);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

	}
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if(intent!=null&&intent.getAction()!=null){
				if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
					// The data string has the form package:<name>, so skipping its first 8
					// characters leaves only the package name.
					String packageName=intent.getDataString().substring(8);
					InstallParams.reportInstall(packageName);
					APP.getCurrHandler();
					LOG.I("LOG", "ApkReceiver packageName:"+packageName );
					Intent installIntent=new Intent();
					installIntent.setAction("com.torbedor.iReader.download.Install");
					installIntent.putExtra("packageName", packageName);
					context.sendBroadcast(installIntent);
					ApkPackageTracker.trackPackage(packageName);
				} else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
					String packageName=intent.getDataString().substring(8);
					//1. remove from package tracker
					ApkPackageTracker.untrackPackage(packageName);	
				} 
			}

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public static void unregister(Context context)
	{
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		try {
			DownloadReceiver.getInstance().unregister(context);
		} catch (Exception e) {
		}
	}

}
