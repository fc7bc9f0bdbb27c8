/*
 * Makes sure each push image url has a local file under the cache directory, named by the MD5 of
 * the url. Once every url has an entry, it reports the url-to-path map to a callback. Files
 * already on disk are recorded at once; missing ones are downloaded and recorded by
 * PrefetchResponseListener when the download reports back.
 */
package com.torbedor.iReader.thirdplatform.push;

import android.content.Context;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import http.HttpsApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PushImagePrefetcher {

	/** 下载未缓存的图片，全部就绪后回调 */
	public static void prefetchImages(Context context ,final ImagesCallback callback , HashSet<String> imageUrls) {
		// With no urls there is nothing to wait for, so the callback gets null at once;
		// PushIconCallback still shows its notification then, while PushPendingCallback shows
		// nothing.
		if (imageUrls == null || imageUrls.isEmpty()) {
			if (callback != null) {
				callback.onImagesReady(null);
			}
			return;
		}
		final Map<String, String> results = new HashMap<String, String>();
		int imageSize = imageUrls.size();
		for (String url : imageUrls) {
			String dir = PATH.getCacheDir() + MD5.getMD5(url);
			if (!FILE.isExist(dir)) {
				HttpsApiClient apiClient = new HttpsApiClient();
				apiClient.download(context,URL.buildUrl(url), dir, new PrefetchResponseListener(results , url , imageSize , callback));
			}else{
				synchronized (PushImagePrefetcher.class) {
					results.put(url, dir);
					// imageSize is fixed before the loop. With two urls, one cached and one
					// downloading, the cached entry brings the size to 1, and only the second
					// entry triggers the callback, from whichever thread adds it.
					if (results.size() == imageSize && callback != null) {
						callback.onImagesReady(results);
					}
				}
			}
		}

	}

	public interface ImagesCallback {
		void onImagesReady(final Map<String, String> results);
	}
}
