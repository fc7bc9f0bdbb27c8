package download;

import android.os.Handler;
import android.os.Looper;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import http.HttpApiClient;

/**
 * Downloads one chapter of a book (bookId, chapterId) from url into path; key is the book file the
 * chapter belongs to. The callback hears the start at once and the end on the main thread; a
 * cancelled task reports nothing more.
 */
public class DownloadTask {
	public final String url;
	public final String key;
	public final String path;
	public final int bookId;
	public final int chapterId;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private HttpApiClient client;
	private DownloadCallback callback;

	public DownloadTask(String url, String key, String path, int bookId, int chapterId) {
		this.url = url;
		this.key = key;
		this.path = path;
		this.bookId = bookId;
		this.chapterId = chapterId;
	}

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	public void start() {
		if (callback != null) {
			callback.onStart();
		}
		client = new HttpApiClient();
		client.setListener(new HttpEventListener() {
			@Override
			public void onHttpEvent(HttpTask task, int eventCode, Object data) {
				if (eventCode == 7) {
					finish(true);
				} else if (eventCode == 0) {
					finish(false);
				}
			}
		});
		client.download(url, path);
	}

	public void cancel() {
		if (client != null) {
			client.release();
		}
		callback = null;
	}

	private void finish(final boolean success) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				DownloadCallback c = callback;
				if (c == null) {
					return;
				}
				if (success) {
					c.onSuccess();
				} else {
					c.onFail();
				}
			}
		});
	}
}
