/*
 * The app's image loader. Bitmaps are kept in BitmapLoader's memory cache and, for network
 * images, in a file at the cache path the caller names (or named by the URL's hash: in the init
 * folder when the caller names none, in the folder it names when that is a folder). get(url,
 * cachePath, listener) answers at once from memory or the file (isImmediate true, the bitmap null
 * when neither has it), then fetches the URL on a worker thread and answers again on the main
 * thread. URLs of the app's own hosts go through the host setting (BackendHost).
 */
package com.torbedor.iReader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.net.BackendHost;
import com.torbedor.net.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class VolleyLoader {
	private static final VolleyLoader INSTANCE = new VolleyLoader();

	private final BitmapLoader loader = BitmapLoader.getInstance();
	private Handler mainHandler;
	private String cacheDir;
	private String cacheVersion = "";

	public static VolleyLoader getInstance() {
		return INSTANCE;
	}

	public void init(String cacheDir, String version) {
		this.cacheDir = cacheDir;
		setCacheVersion(version);
	}

	/** Resource bitmaps are cached per version, so a new theme version decodes them anew. */
	public void setCacheVersion(String version) {
		cacheVersion = version == null ? "" : version;
	}

	public void loadSkin(String skin) {
		setCacheVersion(skin);
	}

	public void release() {
		loader.clearAll();
	}

	public BitmapLoader getImageLoader() {
		return loader;
	}

	public boolean hasCache(String key) {
		return loader.getCached(key) != null;
	}

	public void addCache(String key, Bitmap bitmap) {
		loader.put(key, bitmap);
	}

	public Bitmap getCachedBitmap(String path) {
		return getCachedBitmap(path, 0, 0);
	}

	public Bitmap getCachedBitmap(String path, int width, int height) {
		return loader.get(path, width, height);
	}

	/** A drawable resource as a bitmap. */
	public Bitmap get(Context context, int resId) {
		String key = "res:" + resId + ":" + cacheVersion;
		Bitmap bitmap = loader.getCached(key);
		if (bitmap == null && context != null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			loader.put(key, bitmap);
		}
		return bitmap;
	}

	/** A local image file as a bitmap. */
	public Bitmap get(Context context, String path) {
		return get(path, 0, 0);
	}

	public Bitmap get(Context context, String path, int width, int height) {
		return get(path, width, height);
	}

	public Bitmap get(String path, int width, int height) {
		return loader.get(path, width, height);
	}

	public ImageContainer get(String url, String cachePath, ImageListener listener) {
		return get(url, cachePath, listener, 0, 0);
	}

	public ImageContainer get(final String url, String cachePath, final ImageListener listener, final int width, final int height) {
		// No path: the file goes in the init folder; a folder (PATH.getCacheFileByMd5 names none while
		// MD5's hidden constants are empty): in that folder.
		String folder = cachePath == null || cachePath.length() == 0 ? cacheDir : cachePath.endsWith("/") ? cachePath : null;
		if (folder != null && url != null && url.length() > 0) {
			cachePath = new File(folder, "img_" + Integer.toHexString(url.hashCode())).getPath();
		}
		final String key = cachePath == null || cachePath.length() == 0 ? url : cachePath;
		Bitmap bitmap = loader.getCached(key);
		if (bitmap == null && cachePath != null && new File(cachePath).isFile()) {
			bitmap = loader.get(cachePath, width, height);
		}
		ImageContainer container = new ImageContainer(bitmap, url, key);
		if (listener != null) {
			listener.onResponse(container, true);
		}
		if (bitmap != null) {
			return container;
		}
		if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
			deliver(listener, null, url, key, "no image at " + key);
			return container;
		}
		final String file = cachePath;
		TaskExecutor.execute(new Runnable() {
			public void run() {
				Bitmap fetched = null;
				String error = null;
				try {
					fetched = fetch(url, file, key, width, height);
				} catch (Exception e) {
					error = String.valueOf(e);
				}
				deliver(listener, fetched, url, key, fetched == null && error == null ? "undecodable image " + url : error);
			}
		});
		return container;
	}

	/** Tags the view with the URL and loads it into the view through listener. */
	public ImageContainer loadImage(ImageView view, String url, String cachePath, ImageListener listener) {
		if (view != null) {
			view.setTag(url);
		}
		return get(url, cachePath, listener);
	}

	public static ImageListener getImageListener(final ImageView view, final int defaultImageResId, final int errorImageResId) {
		return new ImageListener() {
			public void onResponse(ImageContainer response, boolean isImmediate) {
				if (response.bitmap != null) {
					view.setImageBitmap(response.bitmap);
				} else if (defaultImageResId != 0) {
					view.setImageResource(defaultImageResId);
				}
			}

			public void onErrorResponse(ErrorVolley error) {
				if (errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}
		};
	}

	public static ImageListener createImageListener(ImageView view, int defaultImageResId, int errorImageResId) {
		return getImageListener(view, defaultImageResId, errorImageResId);
	}

	/** A listener told only of success, with the cache key the image is kept under. */
	public static class ImageListenerAdapter implements ImageListener {
		public void onResponse(ImageContainer response, boolean isImmediate) {
			if (response.bitmap != null) {
				onSuccess(isImmediate, response.cacheKey);
			}
		}

		public void onErrorResponse(ErrorVolley error) {
		}

		public void onSuccess(boolean immediate, String message) {
		}
	}

	private Bitmap fetch(String url, String file, String key, int width, int height) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new java.net.URL(BackendHost.rewrite(url)).openConnection();
		c.setConnectTimeout(15000);
		c.setReadTimeout(30000);
		try {
			if (c.getResponseCode() >= 400) {
				throw new ErrorVolley("status " + c.getResponseCode() + " for " + url);
			}
			InputStream in = c.getInputStream();
			Bitmap bitmap;
			if (file == null) {
				bitmap = BitmapFactory.decodeStream(in);
				loader.put(key, bitmap);
			} else {
				File f = new File(file);
				if (f.getParentFile() != null) {
					f.getParentFile().mkdirs();
				}
				File tmp = new File(file + ".tmp");
				OutputStream out = new FileOutputStream(tmp);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
				tmp.renameTo(f);
				loader.clearCache(file);
				bitmap = loader.get(file, width, height);
			}
			in.close();
			return bitmap;
		} finally {
			c.disconnect();
		}
	}

	private void deliver(final ImageListener listener, final Bitmap bitmap, final String url, final String key, final String error) {
		if (listener == null) {
			return;
		}
		synchronized (this) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		}
		mainHandler.post(new Runnable() {
			public void run() {
				if (bitmap != null) {
					listener.onResponse(new ImageContainer(bitmap, url, key), false);
				} else {
					listener.onErrorResponse(new ErrorVolley(error));
				}
			}
		});
	}
}
