package app.filetask;

import com.torbedor.iReader.bookshelf.ui.SignGridItemClickListener;

import http.HttpApiClient;

/**
 * http下载连接的线程
 * 
 *
 */
public class HttpFetchThread extends Thread {
	
	/** The url. */
	private String url;
	
	/** The loader. */
	private HttpApiClient loader;

	/** The cancelled. */
	private boolean cancelled;
	
	/** The callback. */
	private SignGridItemClickListener callback;
	
	/**
	 * Instantiates a new http fetch thread.
	 *
	 * @param url the url
	 */
	public HttpFetchThread(String url) {
		this.url = url;
		cancelled = false;
	}
	
	/**
	 * Fetch.
	 *
	 * @param callback the callback
	 */
	public void fetch(SignGridItemClickListener callback) {
		this.callback = callback;
		// Starts this thread, so fetch can be called only once per instance.
		this.start();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		// This thread has no Runnable target, so super.run does nothing.
		super.run();
		
		loader = new HttpApiClient();
        loader.setListener(new HttpEventListener(this));
        // String concatenation turns a null url into "null".
        loader.request("" + url);
	}
	
	/**
	 * Cancel.
	 */
	public void cancel() {
		cancelled = true;
		// The loader is cancelled only if run has already created it.
		releaseLoader();
	}
	
	/**
	 * Handle url.
	 *
	 * @param result the result
	 */
	void handleUrl(String result) {
	
	}
	
	/**
	 * Release loader.
	 */
	private void releaseLoader() {
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
    }
}
