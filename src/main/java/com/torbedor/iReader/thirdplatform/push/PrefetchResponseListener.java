/*
 * HTTP listener for one image download started by PushImagePrefetcher. Every event, whatever its
 * code, stores the data as the file path for its url in the shared results map. When the map
 * reaches total entries, the whole map goes to the callback.
 */
package com.torbedor.iReader.thirdplatform.push;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import java.util.Map;

final class PrefetchResponseListener implements HttpEventListener {
	final Map results;
	final String url;
	final int total;
	final PushImagePrefetcher.ImagesCallback callback;

	PrefetchResponseListener(Map results , String url ,int total, PushImagePrefetcher.ImagesCallback callback) {
		this.results = results;
		this.url = url;
		this.total = total;
		this.callback = callback;
	}

	@Override
	public void onHttpEvent(HttpTask task, int event, Object data) {
		// Uses the same lock as the prefetcher's cached-file branch, so puts and size checks on
		// the shared HashMap do not interleave.
		synchronized (PushImagePrefetcher.class) {
			String dir = (String) data;
			results.put(url, dir);
			if (results.size() == total && callback != null) {
				callback.onImagesReady(results);
			}
		}
	}

}
