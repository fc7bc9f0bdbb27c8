package permission;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.vellelor.iReader.ui.activity.WelcomeActivity;

/**
 * The storage permission the app needs before it starts: asked for from the welcome screen, which
 * enters the app once it is granted.
 */
public class PermissionHelper {

    public static final String SDCARD_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    static final int REQUEST_SDCARD = 4100;

    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionChecker2.hasPermissions(context, permissions);
    }

    /** Enters the app when storage is granted; else explains why and asks for it. */
    public static void checkPermissions(final WelcomeActivity activity) {
        if (PermissionChecker2.hasPermission(activity, SDCARD_PERMISSION)) {
            applyPermissionState(activity, true);
        } else {
            activity.requestSdcardPermission(new PermissionCallback() {
                @Override
                public void onConfirm() {
                    request(activity);
                }
            });
        }
    }

    static void request(WelcomeActivity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{SDCARD_PERMISSION}, REQUEST_SDCARD);
    }

    /**
     * The answer to the request: granted enters the app; a plain refusal explains again, and a
     * "don't ask again" offers the system settings.
     */
    public static void onPermissionResult(WelcomeActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_SDCARD) {
            return;
        }
        if (PermissionChecker2.isGranted(grantResults)) {
            applyPermissionState(activity, true);
        } else if (PermissionChecker2.shouldShowRationale(activity, new String[]{SDCARD_PERMISSION})) {
            activity.showSdcardDeniedDialog();
        } else {
            activity.showPermissionNeverAskDialog();
        }
    }

    /** Granted: enter the app. Not granted: ask for the permission again. */
    public static void applyPermissionState(WelcomeActivity activity, boolean granted) {
        if (granted) {
            activity.enterApp();
        } else {
            request(activity);
        }
    }
}
