/*
 * Handles the cloud-bookshelf login prompt: any button event that carries data dismisses the
 * dialog, and when that data is true it opens the login page through CloudLauncher.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

final class CloudLoginPromptListener implements Listener_CompoundChange {
	
	final ButtonDialog dialog;
	
	final Activity activity;

	CloudLoginPromptListener(final ButtonDialog _dialog, final Activity _activity) {
		dialog = _dialog;
		activity = _activity;
	}
	
	public void onCompoundChangeListener(View v, CharSequence text, int which, Object objectData) {

		// Events with null data leave the dialog open and do nothing.
		if (objectData != null) {
			dialog.dismiss();
			boolean selected = (Boolean) objectData;
			if (selected) {
				CloudLauncher.openLoginPage(activity);
			}
		}

	}		

}
