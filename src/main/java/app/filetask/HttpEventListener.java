package app.filetask;

import com.torbedor.net.HttpTask;
import com.torbedor.net.InventoryListener;

/**
 * 将http事件转交给HttpFetchThread
 */
class HttpEventListener implements InventoryListener {
	
	/** The owner. */
	final HttpFetchThread owner;
	
	/**
	 * Instantiates a new http event listener.
	 *
	 * @param owner the owner
	 */
	HttpEventListener(HttpFetchThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void onHttpEvent(HttpTask task, int what, Object result) {
		// Only event 5 is forwarded, with its result cast to String; every other event is ignored.
		switch (what) {
			case 5:
			{
				owner.handleUrl((String)result);
			}
			break;
		}
	}
}
