/*
 * When the set-path dialog is confirmed, saves the offered directory under the localSettingPath
 * preference and shows a toast.
 */
package com.torbedor.iReader.local.filelocal;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class SetPathListener implements ListenerDialogEvent {
    final LocalBookOpener manager;
    final String path;

    SetPathListener(LocalBookOpener opener, String defaultPath) {
        manager = opener;
        path = defaultPath;
    }

    public void onEvent(int btnType, Object data, Object extra, int position) {
        // Button type 2 is ignored. Otherwise data must be a Boolean, and false leaves the
        // preference unchanged.
        if (btnType == ListenerDialogEvent.EVENT_CANCEL) return;
        if ((Boolean) data) {
            SPHelper.getInstance().setString("localSettingPath", path);
            APP.showToast(R.string.file_tip_setting_path_ok);
        }
    }
}
