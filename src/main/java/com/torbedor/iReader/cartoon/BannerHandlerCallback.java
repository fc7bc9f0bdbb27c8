package com.torbedor.iReader.cartoon;

import android.os.Handler;
import android.os.HandlerThread;

import imagecache.BitmapCache;

/**
 * The page loader's second thread: after each page download it trims the decoded pages kept in
 * memory, away from the loading thread.
 */
class BannerHandlerCallback extends HandlerThread {
	private Handler handler;

	BannerHandlerCallback() {
		super("---Cartoon Dispatcher Thread");
	}

	@Override
	protected void onLooperPrepared() {
		handler = new Handler(getLooper());
	}

	void post(Runnable request) {
		Handler h = handler;
		if (h != null) {
			h.post(request);
		}
	}

	/** Trims the cache to three quarters of its room when it is full. */
	static class Request implements Runnable {
		private final BitmapCache cache;

		Request(BitmapCache cache) {
			this.cache = cache;
		}

		@Override
		public void run() {
			if (cache.size() >= cache.maxSize()) {
				cache.trimToSize(cache.maxSize() * 3 / 4);
			}
		}
	}
}
