package com.torbedor.iReader.Plug.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * 插件规范
 */

public interface FragmentPlugin {


    /**
     * 将Fragmentplugin  和 载体  proxyActivity 绑定
     * @param proxyActivity   插件所在载体对象
     * @param plugin 插件包信息
     * 载体和插件交互：
     * setContentView()、findViewById()、getBaseContext() 等在载体上操作
     */
    void attach(Activity proxyActivity, PluginPackage plugin);



    /**
     * The parameter is an Intent, not a Bundle, despite its name.
     */
    void onCreate(Intent saveInstanceState);
	
	/**
	 * Return true only when the plugin consumed the event.
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onBackPressed();
}
