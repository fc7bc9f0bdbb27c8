/*
 * Turns transfer events into messages on the edit activity's second handler. Event 0 sends what
 * 10010, event 5 sends 10086, and other events are dropped.
 */
package com.torbedor.iReader.uploadicon;

import app.transfer.TransferListener;

/**
 * 处理通知
 */
class EditEventHandler implements TransferListener {

	ActivityUploadIconEdit activity;

	EditEventHandler(ActivityUploadIconEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onTransferEvent(int eventID, Object o) {
		switch (eventID) {
		case 0:
			activity.getHandler2().sendEmptyMessage(10010);
			break;
		case 5:
			activity.getHandler2().sendEmptyMessage(10086);
			break;
		default:
			break;
		}// end switch

	}

}
