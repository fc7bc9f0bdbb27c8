/*
 * Decodes bitmaps from files and keeps them in a memory cache by path.
 */
package com.torbedor.iReader.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.File;

import imagecache.BitmapCache;

public class BitmapLoader {
	private static final BitmapLoader INSTANCE = new BitmapLoader();

	private final BitmapCache memory = new BitmapCache();

	public static BitmapLoader getInstance() {
		return INSTANCE;
	}

	public BitmapCache getMemoryCache() {
		return memory;
	}

	/** The bitmap of path from memory, else decoded from the file with options and kept. */
	public Bitmap get(String path, BitmapFactory.Options options) {
		if (path == null || path.length() == 0) {
			return null;
		}
		Bitmap bitmap = memory.get(path);
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		if ((paused && Looper.myLooper() == Looper.getMainLooper()) || !new File(path).isFile()) {
			return null;
		}
		bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			memory.put(path, bitmap);
		}
		return bitmap;
	}

	/** The same, scaled down by a power of two to fit width x height (0: no bound). */
	public Bitmap get(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0 && path != null && memory.get(path) == null) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return get(path, options);
	}

	private volatile boolean paused;

	/**
	 * While a list scrolls: on the main thread only bitmaps already in memory are given out, nothing
	 * is decoded; a worker thread (a finished download) still decodes.
	 */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public Bitmap getCached(String key) {
		Bitmap bitmap = key == null ? null : memory.get(key);
		return bitmap == null || bitmap.isRecycled() ? null : bitmap;
	}

	public void put(String key, Bitmap bitmap) {
		if (key == null) {
			return;
		}
		if (bitmap == null) {
			memory.remove(key);
		} else {
			memory.put(key, bitmap);
		}
	}

	public void clearCache(String path) {
		if (path != null) {
			memory.remove(path);
		}
	}

	public void clearAll() {
		memory.evictAll();
	}
}
