/*
 * Receives the result of the set-directory dialog. Event 2 is ignored; any other event carries a
 * Boolean in value1, and true stores the selected directory's path under localSettingImagePath and
 * shows a confirmation toast.
 */
package com.torbedor.iReader.local.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class ImageSettingDialogListener implements ListenerDialogEvent {

	final ActivityLocalImage a;

	ImageSettingDialogListener(ActivityLocalImage activity) {
		a = activity;
	}

	@Override
	public void onEvent(int event, Object value1, Object value2, int value3) {
		if (event != ListenerDialogEvent.EVENT_CANCEL) {
			boolean result = ((Boolean) value1).booleanValue();
			if (result) {
				SPHelper.getInstance().setString("localSettingImagePath", a.selectedFile.getPath());
				APP.showToast(R.string.file_tip_setting_path_ok);
			}
		}
	}

}
