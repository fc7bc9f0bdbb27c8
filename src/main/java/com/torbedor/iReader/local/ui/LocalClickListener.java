/*
 * Handles the title bar buttons. The right button opens the storage root, with image types when
 * initialized is set and default types otherwise. The left button and the back text go up one
 * directory.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;

import com.torbedor.iReader.tools.SDCARD;
import app.bookfile.ExtensionFileFilter;

/**
 * 标题栏按钮点击
 *
 */
class LocalClickListener implements View.OnClickListener {
	final ActivityLocalBase	a;

	LocalClickListener(ActivityLocalBase activity) {
		a = activity;
	}

	@Override
	public void onClick(View v) {
		String[] fileTypes = null;

		if (v == a.rightButton) {
			if (a.initialized) {
				fileTypes = ExtensionFileFilter.IMAGE_TYPES;
			} else {
				fileTypes = ExtensionFileFilter.DEFAULT_TYPES;
			}
			a.openDirectory(SDCARD.getStorageDir(), fileTypes, true);
		} else if (v == a.leftButton || v == a.backText) {
			a.navigateUp();
		}
	}

}
