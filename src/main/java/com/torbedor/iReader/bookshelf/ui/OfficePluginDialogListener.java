/*
 * Handles the Office plugin prompt: on the default event, a true Boolean msg opens the Office
 * plugin page from the current activity, and the choice is logged as 1 or 0.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.Entrance.ActivityLauncher;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

final class OfficePluginDialogListener implements ListenerDialogEvent {

	@Override
	public void onEvent(int actionId, Object msg, Object param, int code) {
		if (actionId == ListenerDialogEvent.EVENT_DEFAULT) {
			// msg must be a non-null Boolean for this unboxing cast to work.
			boolean isOfficeMustInstalled = (Boolean) msg;
			if (isOfficeMustInstalled) {
				ActivityLauncher.openOfficePlugin(APP.getCurrActivity());
			}
			BEvent.event("officePlugin.popin", isOfficeMustInstalled ? 1 : 0);
		}
	}
}
