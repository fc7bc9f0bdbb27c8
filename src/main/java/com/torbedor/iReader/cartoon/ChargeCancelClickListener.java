package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.core.drm.DrmTokenListener;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import download.DownloadRecordStore;
import http.HttpApiClient;
import payment.PayOrderInfo;

/**
 * Answers a comic decoder that refused a chapter: renewToken asks the DRM service for the
 * chapter's token again, requestCharge opens the fee screen (APP message 600) on the chapter's
 * order page. The outcome goes into a Result: 1 opened, 2 token renewed, 4 not allowed, 5 file
 * error.
 */
class ChargeCancelClickListener {
	private final String bookId;
	private final int chapterId;
	private final Result result;

	ChargeCancelClickListener(String bookId, int chapterId, Result result) {
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.result = result;
	}

	/** Blocks until the DRM service answered, or the page loader stops. */
	void renewToken() {
		synchronized (result) {
			result.reset();
			DRMHelper.requestChapterDrm(Integer.parseInt(bookId), chapterId, new DrmTokenListener() {
				@Override
				public void onSuccess(String xml) {
					DRMHelper.saveChapterDrm(Integer.parseInt(bookId), chapterId, xml);
					finish(2);
				}

				@Override
				public void onError(int error, String msg) {
					finish(4);
				}
			});
			await();
		}
	}

	/** Waits, holding the result's lock, until finish gives the outcome; an interrupt counts as 4. */
	private void await() {
		try {
			if (result.status == 0) {
				result.wait();
			}
		} catch (InterruptedException e) {
			result.status = 4;
		}
	}

	/**
	 * Loads the chapter's order page (its price) from the order service as the current order and
	 * opens the fee screen on it; the other pages refused while that order is open leave it be.
	 */
	void requestCharge() {
		result.status = 4;
		result.chargeInfo = bookId + "_" + chapterId;
		String page = URL.ORDER_PAGE + "?bid=" + bookId + "&cid=" + chapterId;
		synchronized (ChargeCancelClickListener.class) {
			PayOrderInfo order = DownloadRecordStore.getInstance().getCurrentOrder();
			if (order != null && order.getBaseUrl().equals(page) && !DownloadRecordStore.getInstance().isOrderFinished()) {
				return;
			}
			HttpApiClient client = new HttpApiClient();
			client.setListener(new HttpEventListener() {
				@Override
				public void onHttpEvent(HttpTask task, int event, Object data) {
					if (event == 5) {
						result.chargeData = (String) data;
					}
					if (event == 5 || event == 0) {
						finish(4);
					}
				}
			});
			synchronized (result) {
				result.status = 0;
				client.get(URL.appendUserParams(page));
				await();
			}
			if (result.chargeData == null) {
				return;
			}
			DownloadRecordStore.getInstance().setCurrentOrder(new PayOrderInfo(page, result.chargeData));
		}
		APP.sendEmptyMessage(600);
	}

	private void finish(int status) {
		synchronized (result) {
			result.status = status;
			result.notifyAll();
		}
	}

	static class Result {
		int status;
		String chargeInfo;
		String chargeData;

		void reset() {
			status = 0;
			chargeInfo = null;
			chargeData = null;
		}
	}
}
