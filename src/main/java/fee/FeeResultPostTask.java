/*
 * Deferred step that opens the purchase popup with the fee result and the chapter id that the
 * originating callback was given.
 */
package fee;

import com.torbedor.iReader.nativeBookStore.fee.bean.FeeResultBean;

class FeeResultPostTask implements Runnable {
	final FeeRequestCallback parent;
	final FeeResultBean result;

	FeeResultPostTask(FeeRequestCallback callback, FeeResultBean bean) {
		parent = callback;
		result = bean;
	}

	@Override
	public void run() {
		parent.outer.showWindow(parent.startChapter, result);
	}
}
