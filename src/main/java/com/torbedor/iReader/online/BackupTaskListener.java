/*
 * Turns upload transfer events into backup results on the owning task's callback, reading it when
 * the event arrives, so a callback set after setup still gets them; other event ids are ignored.
 */
package com.torbedor.iReader.online;

import app.transfer.TransferListener;

class BackupTaskListener implements TransferListener {
    final BackupTask owner;

    BackupTaskListener(BackupTask task) {
        this.owner = task;
    }

	@Override
	public void onTransferEvent(int eventId, Object param) {
		switch (eventId) {
		// 5: upload finished
		case 5:
			// A null callback drops the result without notice.
			if (owner.callback != null) {
				owner.callback.onSuccess(SyncType.BACKUP);
			}
			break;
		// 0: upload failed
		case 0:
			if (owner.callback != null) {
				owner.callback.onError(SyncType.BACKUP);
			}
            break;
		}
		
	}
}
