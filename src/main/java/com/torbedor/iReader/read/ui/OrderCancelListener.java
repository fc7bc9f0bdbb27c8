/*
 * Cancel callback for the order dialog. It treats the callback parameter as a String key and
 * cancels the matching record in DownloadRecordStore.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import download.DownloadRecordStore;

class OrderCancelListener implements APP.CancelCallback {

	final OrderMoreClickListener orderClick;

	OrderCancelListener(OrderMoreClickListener orderClick) {
		this.orderClick = orderClick;
	}

	public void onCancel(Object param) {
		String url = (String) param;
		DownloadRecordStore.getInstance().cancel(url);
	}
}
