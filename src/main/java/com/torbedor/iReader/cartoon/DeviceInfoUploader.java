package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.JNI.runtime.cartcore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the comic decoders of the page loader.
 */
class DeviceInfoUploader {

	/** Open chapter decoders by CartoonUtils.buildCoreKey, the eight used last. */
	static class CoreCache {
		private static final int MAX = 8;
		private static final Map<String, cartcore> CORES = new LinkedHashMap<String, cartcore>(MAX, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, cartcore> eldest) {
				return size() > MAX;
			}
		};

		static String buildKey(String bookId, int chapterId, boolean online) {
			return CartoonUtils.buildCoreKey(bookId, chapterId, online);
		}

		static synchronized cartcore get(String key) {
			return CORES.get(key);
		}

		static synchronized void put(String key, cartcore core) {
			CORES.put(key, core);
		}
	}
}
