/*
 * Base for setting screens that write system settings; subclasses call
 * checkWriteSettingsPermission first and proceed only when it returns true.
 */
package com.torbedor.iReader.setting.ui;

import android.provider.Settings;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.ActivityBase;

import permission.DialogUtil;

/**  
 * 设置基类
 */
public class ActivityBaseSetting extends ActivityBase {

    protected boolean settingsChecked = false;
    
    /**
     * 检查WRITE_SETTINGS权限
     * 没有权限时弹出提示对话框，并返回false。
     * @return 是否已有权限
     */
    public boolean checkWriteSettingsPermission() {
        // Below Android M the permission is granted at install time, so the method returns true
        // without asking. From M on, a missing grant shows a dialog with
        // WriteSettingsDialogListener and the method returns false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                DialogUtil.showDialog(this, R.string.setting_write_tip, new WriteSettingsDialogListener(this), null);
                return false;
            }
        }
        return true;
    }
}
