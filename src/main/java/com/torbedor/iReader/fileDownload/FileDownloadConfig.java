/*
 * Builds local paths for downloads, skins, fonts and cached icons from a file name. The download,
 * skin and font paths are resolved against their base directory, and any that land outside it
 * become an empty string. A null or empty name also gives an empty string, so callers get ""
 * rather than an exception in these cases.
 */
package com.torbedor.iReader.fileDownload;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;

import logging.ErrorLogger;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class FileDownloadConfig {
		
	// 自增
	public static final AtomicInteger downloadCounter = new AtomicInteger();

	// 下载保存文件根目录
	public static final String baseDir = PATH.getIDownDir();
	
	public static final String cacheDir = PATH.getCacheDir();
	
	public static final String dbPath = PATH.getIDownDir() + "DB_FileDownload_1119.db";
	
	/**
	 * The 0.0 pattern prints one fraction digit and at least one integer digit, so 12 prints as
	 * 12.0.
	 */
	private static final DecimalFormat sizeFormat = new DecimalFormat("0.0");
	
	/**
	 * 根据文件名获取下载后的保存路径
	 */
	public final static String getDownloadPath(String name) {
		String path = "";

		if (name == null || name.equals("")) {
			return path;
		}

		try {
			// This one name maps to the plugin's zip path and skips the directory check, after its
			// plugin directory is created. If that step throws, the name falls through to the
			// ordinary download path.
			if (name.equalsIgnoreCase("pluginwebdiff_pdf")) {
				FILE.createDir(PluginUtil.getPlugDir("pluginwebdiff_pdf"));
				path = PluginUtil.getZipPath("pluginwebdiff_pdf");
				return path;
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}

		boolean isApk = FILE.isApk(name);
		path = baseDir + name;
		// Names that FILE.isApk accepts are saved with an extra i, so a.apk is stored as a.apki.
		if (isApk && !path.endsWith("apki")) {
			path += "i"; // 变成apki
		}
		return pathInDir(baseDir, path);
	}

	/**
	 * 路径位于目录之内时返回该路径，否则返回空串
	 */
	private static String pathInDir(String dir, String path) {
		try {
			// Compares canonical forms, so .. segments and symbolic links are resolved, but the
			// unresolved path is what gets returned. Example: base /sd/idown and name ../a.apk
			// resolve to /sd/a.apki, which lacks the /sd/idown/ prefix, so the result is "". The
			// trailing separator keeps a sibling such as /sd/idown2 from matching.
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			if (target.startsWith(prefix)) {
				return path;
			}
		} catch (IOException e) {
			ErrorLogger.logException(e);
		}
		return "";
	}
	
	/**
	 * 获取SD卡下载目录下的文件路径
	 */
	public final static String getPathInBaseDir(String name) {
		return pathInDir(baseDir, baseDir + name);
	}
	
	/**
	 * 根据文件名获取安装路径
	 */
	public final static String getCacheFilePath(String name) {
		return (name == null || name.equals("")) ? "" : pathInDir(PATH.getSkinsDir(), PATH.getSkinsDir() + name);
	}
	
	/**
	 * 根据文件名获取安装路径
	 */
	public final static String getFontFilePath(String name) {
		String path = (name == null || name.equals("")) ? "" : pathInDir(PATH.getFontDir(), PATH.getFontDir() + name + ".ttf");
		return path;
	}
	
	/**
	 * 根据文件url的md5获取缓存的icon路径
	 */
	public final static String getCacheFileByMd5(String name) {
		return (name == null || name.equals("")) ? "" : cacheDir + MD5.getMD5(name);
	}
	
	/**
	 * 根据下载图标的url生成hashcode，获取显示下载完整缓存的icon路径 
	 */
	public final static String getDownloadFullIconPathHashCode(String name) {
		// String.hashCode can be negative, which gives file names such as -12345.
		return (name == null || name.equals("")) ? "" : cacheDir + name.hashCode();
	}
	
}
