/*
 * Files of cached replies, one per cache key, under the app's cache folder (java.io.tmpdir).
 */
package com.torbedor.iReader.httpCache;

import java.io.File;
import java.security.MessageDigest;

import com.torbedor.iReader.tools.FILE;

public class HttpCacheManager {
	private static final HttpCacheManager INSTANCE = new HttpCacheManager();

	public static HttpCacheManager getInstance() {
		return INSTANCE;
	}

	private static File dir() {
		// java.io.tmpdir is the app's cache folder on Android
		return new File(System.getProperty("java.io.tmpdir"), "http_cache");
	}

	private static File file(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : digest) {
				name.append(String.format("%02x", b));
			}
			return new File(dir(), name.toString());
		} catch (Exception e) {
			return new File(dir(), String.valueOf(key.hashCode()));
		}
	}

	public synchronized void save(String key, byte[] data) {
		if (key == null || data == null) {
			return;
		}
		File f = file(key);
		if (!FILE.writeFile(data, f.getPath())) {
			f.delete();
		}
	}

	/** The cached reply of key, or null. */
	public synchronized byte[] read(String key) {
		if (key == null) {
			return null;
		}
		File f = file(key);
		if (!f.isFile()) {
			return null;
		}
		return FILE.readToByte(f.getPath());
	}

	/** Drops every cached reply. */
	public static void clear() {
		synchronized (INSTANCE) {
			File[] files = dir().listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}
	}
}
