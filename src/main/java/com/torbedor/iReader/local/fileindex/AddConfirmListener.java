/*
 * Confirm-dialog listener for adding books. It acts only on event 1 with extra true: it logs a
 * loadin_dir event with value 1 or 0 taken from data, then starts the add. Any other event, or
 * extra false, does nothing.
 */
package com.torbedor.iReader.local.fileindex;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.ArrayList;

class AddConfirmListener implements ListenerDialogEvent {
	
	final SearchResultDialog dialog;
	final ArrayList list;
	final boolean replaceExisting;
	
	AddConfirmListener(SearchResultDialog dialog, ArrayList list, boolean replaceExisting) {
		this.dialog = dialog;
		this.list = list;
		this.replaceExisting = replaceExisting;
	}

	@Override
	public void onEvent(int eventId, Object extra, Object data, int which) {
		if (eventId == ListenerDialogEvent.EVENT_DEFAULT) {
			if ((Boolean) extra) {
				if (((Boolean) data)) {
					BEvent.event("loadin_dir", 1);
				}else{
					BEvent.event("loadin_dir", 0);
				}
				// data is passed on as the section flag and replaceExisting as the skipExits
				// argument.
				dialog.addBooksToShelf(list, replaceExisting, (Boolean) data);
			}
		}
	}
}
