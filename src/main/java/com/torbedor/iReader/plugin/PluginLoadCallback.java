/*
 * Receives the stages of a plugin load, and the web loader calls onHide before each failure result
 * it posts.
 */
package com.torbedor.iReader.plugin;

public interface PluginLoadCallback {
	/**
	 * 加载开始
	 */
	public void onStart();

	/**
	 * 加载完成
	 */
	public void onLoaded(Class<?> cls);

	public void onHide();

	/**
	 * 认证失败
	 */
	public void onVerifyFailed();

	/**
	 * 未安装插件
	 */
	public void onNotInstalled();

	/**
	 * 加载失败
	 */
	public void onLoadFailed();
}
