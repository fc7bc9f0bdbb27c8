/*
 * Handles the cloud-note login prompt with the same rule as the bookshelf listener: non-null data
 * dismisses the dialog, and true then opens the login page.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

final class CloudNoteLoginPromptListener implements Listener_CompoundChange {
	final ButtonDialog dialog;

	final Activity activity;

	CloudNoteLoginPromptListener(final ButtonDialog _dialog, final Activity _activity) {
		dialog = _dialog;
		activity = _activity;
	}

	public void onCompoundChangeListener(View view, CharSequence text, int which, Object objectData) {
		if (objectData != null) {
			dialog.dismiss();
			// The data must be a Boolean; the cast unboxes it after the dialog has already been
			// dismissed.
			boolean isSelected = (Boolean) objectData;
			if (isSelected) {
				CloudLauncher.openLoginPage(activity);
			}
		}
	}
}
