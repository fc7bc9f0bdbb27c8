/*
 * Base for plugins that run inside a host FragmentActivity. attach stores the host activity and
 * the plugin's PluginPackage. The view, intent, context and fragment or loader manager calls all
 * forward to that host, while the package name and platform come from the PluginPackage. attach
 * must run before any forwarding method, because until then mHostActivity and mPluginPackage are
 * null. Key and back events are left unconsumed by default.
 */
package com.torbedor.iReader.Plug.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.torbedor.iReader.Plug.IPlatform;

/**
 * 基础插件Plugin  入口，插件都要集成这个类，绑定FragmentActivity
 */

public abstract class BasePluginFragmentActivity implements FragmentPlugin {

	private final static String TAG="BasePluginFragmentAct";

	protected FragmentActivity mProxyActivity;
	protected FragmentActivity that;
	protected PluginPackage mPluginPackage;

	@Override
	public void attach(Activity activity, PluginPackage pluginPath) {
		Log.d(TAG, "attach: proxyActivity= " + activity);
		// The cast requires the host to be a FragmentActivity; any other Activity throws
		// ClassCastException here.
		mProxyActivity = (FragmentActivity) activity;
		that = mProxyActivity;
		this.mPluginPackage = pluginPath;
	}

	public void setContentView(View view) {
		mProxyActivity.setContentView(view);
	}

	public void setContentView(int layoutResID) {
		mProxyActivity.setContentView(layoutResID);
	}

	public View findViewById(int id) {
		return mProxyActivity.findViewById(id);
	}

	public Context getBaseContext() {
		return mProxyActivity.getBaseContext();
	}

	public Intent getIntent() {
		return mProxyActivity.getIntent();
	}

	public String getPackageName() {
		return mPluginPackage.mPackageName;
	}

	public IPlatform getPlatform() {
		return mPluginPackage.mPlatForm;
	}

	/*
	 * 监听按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves the key event for the host to handle.
		return false;
	}


	/*
	 * 监听返回键
	 */

	@Override
	public boolean onBackPressed()
	{
		return false;
	}


	
	public FragmentManager getSupportFragmentManager() {
		return mProxyActivity.getSupportFragmentManager();
	}

	public LoaderManager getSupportLoaderManager() {
		return mProxyActivity.getSupportLoaderManager();
	}

}
