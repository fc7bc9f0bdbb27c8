/*
 * Handles the PDF plugin prompt: on the default event, a true Boolean msg opens the PDF plugin
 * page from the current activity; other events are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

final class PdfUnstallDialogListener implements ListenerDialogEvent {

	@Override
	public void onEvent(int actionId, Object msg, Object param, int code) {
		if (actionId == ListenerDialogEvent.EVENT_DEFAULT) {
			boolean isPdfConfirmed = (Boolean) msg;
			if (isPdfConfirmed) {
				ActivityLauncher.openPdfPlugin(APP.getCurrActivity());
			}
		}
	}
}
