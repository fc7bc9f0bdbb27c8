/*
 * Empties a given cache directory and the app's temp directory on a worker thread. When a handler
 * is supplied, it posts a hint before the work starts and sends message 900 to the handler when
 * the work is done.
 */
package backup;

import android.os.Handler;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;

import app.bookfile.FileCopier;

public class CacheCleanTask implements Runnable {
	private Handler handler;
	private String cachePath;

	private FileCopier cleaner;

	private Thread worker;

	public CacheCleanTask(Handler handler, String cachePath) {
		this.handler = handler;
		this.cachePath = cachePath;
		cleaner = new FileCopier();
		// The thread is created once, so execute may run only once per instance; Thread.start
		// throws if it is called a second time.
		worker = new Thread(this);
	}

	public void execute() {
		worker.start();
	}

	/**
	 * Takes effect only after run has started, because run clears the cancelled flag before
	 * cleaning begins.
	 */
	public synchronized void cancel() {
		if (cleaner != null)
			cleaner.setCancelled(true);
	}

	@Override
	public void run() {
		// The hint is sent through APP rather than through the handler, but only when a handler
		// was supplied.
		if (handler != null)
			APP.sendMessageWithObj(3, APP.getString(R.string.tip_hint_cache_clean));
		BEvent.event("mu0506");

		cleaner.setCancelled(false);
		cleaner.cleanDirectory(cachePath, false);

		// 清理tmp目录
		cleaner.cleanDirectory(PATH.getAppTmpDir(), false);

		if (this.handler != null) {
			handler.sendEmptyMessage(900);
		}
	}

}
