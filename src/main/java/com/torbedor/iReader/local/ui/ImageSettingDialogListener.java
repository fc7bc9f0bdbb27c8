/*
 * Receives the result of the set-directory dialog. Event 2 is ignored; any other event carries a
 * Boolean in extra, and true stores the selected directory's path under localSettingImagePath and
 * shows a confirmation toast.
 */
package com.torbedor.iReader.local.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class ImageSettingDialogListener implements ListenerDialogEvent {

	final ActivityLocalImage activity;

	ImageSettingDialogListener(ActivityLocalImage activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(int event, Object extra, Object data, int which) {
		if (event != ListenerDialogEvent.EVENT_CANCEL) {
			boolean result = ((Boolean) extra).booleanValue();
			if (result) {
				SPHelper.getInstance().setString("localSettingImagePath", activity.selectedFile.getPath());
				APP.showToast(R.string.file_tip_setting_path_ok);
			}
		}
	}

}
