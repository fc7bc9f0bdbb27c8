/*
 * Asks for camera permission and, once it is granted, starts the camera from the app's current
 * activity, then closes itself with no transition. onCreate either opens the camera at once or
 * asks the system for the permission. onRequestPermissionsResult then does one of three things: it
 * opens the camera, it shows a toast and closes after a plain denial, or it shows a dialog leading
 * to the settings page when the system will no longer ask. returningFromSettings is set by that
 * dialog's listener and makes onResume close the activity once the user comes back.
 */
package com.torbedor.iReader.catchGift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

import permission.DialogUtil;
import permission.PermissionChecker2;

/**
 * 请求摄像头权限
 */
public class ActivityUserCameraPermission extends Activity {

    /**
     * Runtime permission string, passed both to the checker and to the system request.
     */
    public static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x65;
    private static final int REQUEST_APP_SETTINGS = 0x66;
    /**
     * Optional output location taken from the launching intent; when it is empty, the capture
     * intent is built without a path.
     */
    private String photoPath;

    /**
     * Set by CameraSettingsClickListener after it starts the settings screen, so that the next
     * onResume closes this activity; it is package-private so the listener can write it.
     */
    boolean returningFromSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取相机拍照
        photoPath = getIntent().getStringExtra("photoPath");
        if (!PermissionChecker2.hasPermissions((Context) this, new String[]{CAMERA_PERMISSION})) {
            ActivityCompat.requestPermissions(this, new String[]{CAMERA_PERMISSION}, REQUEST_CAMERA_PERMISSION);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (PermissionChecker2.isGranted(grantResults)) {
                openCamera();
            } else {
                //触发永远不在询问，区分是否第一次拒绝
                if (!PermissionChecker2.shouldShowRationale(this, new String[]{CAMERA_PERMISSION})) {
                    // shouldShowRationale returning false after a denial means the user chose not
                    // to be asked again, so only the settings page can grant the permission; the
                    // dialog's listener handles both buttons.
                    DialogUtil.showMessageDialog(this, APP.getString(R.string.catch_gift_camera_permission_denied_never), new CameraSettingsClickListener(this));
                } else {
                    // An ordinary denial can be asked again later, so the user is only told and
                    // the activity closes.
                    APP.showToast(R.string.catch_gift_camera_permission_denied);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returningFromSettings) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume on return, so clearing the flag here keeps
        // onResume from closing the activity a second time.
        returningFromSettings = false;
        if (requestCode == REQUEST_APP_SETTINGS) {
            finish();
        }
    }

    private void openCamera() {
        // This activity closes first, and the capture is started from whatever activity APP
        // reports as current, so the result with request code 186 goes there, not here; if no
        // activity is current, nothing is launched.
        finish();
        if (APP.getCurrActivity() == null) {
            return;
        }
        Intent cameraIntent;
        if (TextUtils.isEmpty(photoPath)) {
            cameraIntent = UploadIconHelper.createCaptureIntent(APP.getCurrActivity());
        } else {
            cameraIntent = UploadIconHelper.createCaptureIntent((Context) APP.getCurrActivity(), photoPath);
        }
        APP.getCurrActivity().startActivityForResult(cameraIntent, 186);
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the transition when this step closes.
        Util.overridePendingTransition(this, 0, 0);
    }
}
