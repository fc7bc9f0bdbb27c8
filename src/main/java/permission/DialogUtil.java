package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jhq.fenai.R;

/**
 * The plain alert dialogs shown around permissions and system settings.
 */
public class DialogUtil {

    /** Explains why a permission is needed; OK goes on to ask for it. */
    public static void showPermissionTipDialog(Activity activity, int messageRes, final PermissionCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .show();
    }

    /** A message with an action button and a cancel button, both reported to the listener. */
    public static void showTwoButtonDialog(Activity activity, String message, String action,
                                           DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(action, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }

    /** A message whose buttons lead to the system settings (positive) or away (negative). */
    public static void showSingleButtonDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_go_settings, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }

    public static void showMessageDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        showSingleButtonDialog(activity, message, listener);
    }

    /** A message answered by OK or Cancel, with a "don't show again" box when a check listener is given. */
    public static void showDialog(Activity activity, int messageRes, DialogInterface.OnClickListener listener,
                                  CompoundButton.OnCheckedChangeListener checkListener) {
        showDialog(activity, messageRes, listener, checkListener, null);
    }

    public static void showDialog(Activity activity, int messageRes, DialogInterface.OnClickListener listener,
                                  CompoundButton.OnCheckedChangeListener checkListener,
                                  DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .setOnDismissListener(dismissListener);
        if (checkListener != null) {
            CheckBox check = new CheckBox(activity);
            check.setText(R.string.dialog_no_more_tip);
            check.setOnCheckedChangeListener(checkListener);
            builder.setView(check);
        }
        builder.show();
    }
}
