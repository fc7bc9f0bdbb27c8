package download;

import android.os.Handler;
import android.os.Looper;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpProgress;
import com.torbedor.net.HttpTask;

import java.io.File;

import http.HttpApiClient;

/**
 * Downloads info.url into info's file over the project's HTTP layer, continuing a partial file
 * with a Range request when info.isRange. The hooks onSizeKnown, onProgress (once per percent),
 * onComplete and onError run on the main thread, where the end of a download changes its status.
 */
public class BaseDownloadTask {
	public DownloadFileInfo info;
	private int beginStart;
	private HttpApiClient client;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected void setInfo(DownloadFileInfo info) {
		this.info = info;
	}

	/** Byte offset the next download starts at when nothing has been received yet. */
	public void setBeginStart(int beginStart) {
		this.beginStart = beginStart;
	}

	public void start() {
		resume();
	}

	public synchronized void resume() {
		stopClient();
		info.status = 1;
		if (info.receivedBytes == 0 && beginStart > 0) {
			info.receivedBytes = beginStart;
		}
		File part = new File(info.tempFilePath);
		final int base = info.isRange && part.exists() ? (int) Math.min(part.length(), info.receivedBytes) : 0;
		info.setReceived(base);
		final HttpApiClient c = new HttpApiClient();
		client = c;
		if (base > 0) {
			c.setHeader("Range", "bytes=" + base + "-");
		}
		c.setListener(new HttpEventListener() {
			int offset = base;

			@Override
			public void onHttpEvent(HttpTask task, int event, Object data) {
				if (client != c) {
					return;
				}
				switch (event) {
				case 4:
					int length = ((HttpProgress) data).contentLength;
					if (offset > 0 && length > 0 && length == info.totalSize) {
						offset = 0; // the server sent the whole file again
					}
					if (length > 0) {
						info.totalSize = offset + length;
						post(0);
					}
					break;
				case 8:
					int before = info.progress;
					info.setReceived(offset + ((HttpProgress) data).received);
					if (info.progress != before) {
						post(1);
					}
					break;
				case 7:
					finish(c, true);
					break;
				case 0:
					finish(c, false);
					break;
				default:
					break;
				}
			}
		});
		c.download(info.url, info.tempFilePath);
	}

	public synchronized void pause() {
		stopClient();
		info.status = 2;
	}

	public synchronized void cancel() {
		stopClient();
		info.status = 0;
		info.receivedBytes = 0;
		info.progress = 0;
	}

	private void stopClient() {
		if (client != null) {
			client.release();
			client = null;
		}
	}

	/** Moves the finished file in place; its state changes on the main thread, with the hooks. */
	private void finish(HttpApiClient c, boolean ok) {
		synchronized (this) {
			if (client != c) {
				return;
			}
			client = null;
		}
		if (ok && !info.tempFilePath.equals(info.savePath)) {
			File to = new File(info.savePath);
			to.delete();
			ok = new File(info.tempFilePath).renameTo(to);
		}
		final boolean done = ok;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (client != null || info.status != 1) {
					return; // paused or started again meanwhile
				}
				if (done) {
					info.totalSize = (int) new File(info.savePath).length();
					info.setReceived(info.totalSize);
					info.status = 4;
					onComplete();
				} else {
					info.status = 3;
					onError();
				}
			}
		});
	}

	private void post(final int what) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (what == 0) {
					onSizeKnown();
				} else {
					onProgress();
				}
			}
		});
	}

	protected void onSizeKnown() {
	}

	protected void onProgress() {
	}

	protected void onComplete() {
	}

	protected void onError() {
	}
}
