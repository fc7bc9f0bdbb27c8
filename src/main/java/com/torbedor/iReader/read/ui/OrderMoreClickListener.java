/*
 * Handles the order-more-issues button. When the device reports a network, it logs the event,
 * builds an order URL for the current book and magazine, and queues that URL as a download record.
 * It then shows a cancelable progress dialog wired to OrderCancelListener.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import download.DownloadRecordStore;

class OrderMoreClickListener implements View.OnClickListener {

	final MagazinePanel panel;

	OrderMoreClickListener(MagazinePanel panel) {
		this.panel = panel;
	}

	public void onClick(View v) {
		int devCode = Device.getDeviceCode();
		// -1: no network available
		if (devCode == -1) {
			APP.showToast(R.string.tip_net_error);
		} else {
			BEvent.event("orderMoreIssues");
			// The URL carries the current book id, a fee unit and the magazine id from the layout
			// core's book property. The int literal is concatenated in decimal form.
			String url = URL.appendUserParams("http://shop.example/u/p/order.php?Act=magazineOrder&bid="
					+ panel.readerControl.getBookItem().mBookID + "&feeUnit=" + 0x0a + "&magaId="
					+ panel.layoutCore.getBookProperty().getBookMagazineId());
			// The record is stored under the current book's resource name with type 1.
			DownloadRecordStore.getInstance().addDownload(url, panel.readerControl.getBookItem().mResourceName, 1);
			APP.showCancelableDialog(APP.getString(R.string.dealing_tip), new OrderCancelListener(this),
					panel.readerControl.getBookItem().mResourceName);
		}
	}
}
