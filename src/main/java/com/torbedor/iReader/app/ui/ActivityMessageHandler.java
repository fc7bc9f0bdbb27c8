/*
 * Turns Message objects into UI actions on the owning ActivityBase, choosing the action by the
 * what code. The actions are toasts, the loading dialog, alert dialogs through the activity's
 * mDialog, and opening a text book. Codes 2, 9 and 20 carry a String, an Integer resource id and a
 * Spanned in obj. Codes 3100 to 3103 carry a String array, and showAlert receives element 1 and
 * then element 0. Any code not listed goes to the activity's own onHandleMessage, so the activity
 * can handle further codes there.
 */
package com.torbedor.iReader.app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.Gravity;

import com.torbedor.iReader.Entrance.TxtBookLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SmsShareHelper;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;

import com.jhq.fenai.R;

class ActivityMessageHandler extends Handler {

    final ActivityBase activity;

    ActivityMessageHandler(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // When this activity is embedded in another one (getParent is non-null), alerts attach to
        // the parent; otherwise they attach to the activity itself.
        Activity dialogParent = activity;
        if (activity.getParent() != null) {
            dialogParent = activity.getParent();
        }
        switch (msg.what) {
            case 2:
                ToastUtil.showToast((String) msg.obj);
                break;
            case 3:
                activity.showLoadingMessage((String) msg.obj);
                break;
            case 4:
                activity.hideProgressDialog();
                break;
            case 5:
                activity.cancelProgressDialog();
                break;
            case 6:
                SmsShareHelper.finish();
                break;

            case 9:
                ToastUtil.showToastResource((Integer) msg.obj);
                break;

            case 20:
                ToastUtil.showSpannedToast((Spanned) msg.obj);
                break;

            // The loading dialog is hidden before the book opens. The Bundle should carry
            // BookPathName, ChapID, OnlineRead and FromWeb; a missing key comes back as null, 0 or
            // false from the Bundle getters.
            case 110:
                activity.hideProgressDialog();
                // The reader's static openingBook flag is set before control passes to
                // TxtBookLauncher.
                Activity_BookBrowser_TXT.openingBook = true;
                TxtBookLauncher.openTxtBook(msg.getData().getString("BookPathName"), msg.getData()
                        .getInt("ChapID"), msg.getData().getBoolean("OnlineRead"), false, msg
                        .getData()
                        .getBoolean("FromWeb"));
                break;

            // obj is a file path. The toast shows the file name without its extension, followed by
            // the download-failed string.
            case 120:
                APP.hideProgressDialog();
                APP.showToast(FILE.getNameNoPostfix((String) msg.obj)
                        + activity.getResources().getString(R.string.download_fail));
                break;

            // Builds the same text as code 120, using the completion string, and also writes it to
            // UiKeys.log under "toast2Log". Unlike 120, it leaves the progress dialog alone.
            case 123:
                APP.showToast(FILE.getNameNoPostfix((String) msg.obj)
                        + activity.getResources().getString(R.string.download_complete));
                UiKeys
                        .log("toast2Log", FILE.getNameNoPostfix((String) msg.obj)
                                + activity.getResources().getString(
                                        R.string.download_complete));
                break;

            case 3100:
                final String[] alertTexts = (String[]) msg.obj;
                // If the activity has no mDialog, the alert is dropped without notice.
                if (activity.mDialog != null) {
                    activity.mDialog.showAlert(dialogParent, alertTexts[1], alertTexts[0]);
                }
                break;

            case 3101:
                final String[] okAlertTexts = (String[]) msg.obj;
                if (activity.mDialog != null) {
                    activity.mDialog.showAlert(dialogParent, okAlertTexts[1], okAlertTexts[0],
                            R.array.btn_ok, Gravity.CENTER);
                }
                break;

            case 3102:
                final String[] cancelAlertTexts = (String[]) msg.obj;
                if (activity.mDialog != null) {
                    activity.mDialog.showAlert(dialogParent, cancelAlertTexts[1], cancelAlertTexts[0],
                            R.array.btn_cancel, Gravity.CENTER);
                }
                break;

            case 3103:
                // A positive arg2 turns the left text off. arg1 is passed as the button array
                // resource, so the sender picks the buttons; 3101 and 3102 fix them to OK and
                // Cancel.
                boolean needLeftText = true;
                if (msg.arg2 > 0) {
                    needLeftText = false;
                }
                final String[] customAlertTexts = (String[]) msg.obj;
                if (activity.mDialog != null) {
                    activity.mDialog.showAlert(dialogParent, customAlertTexts[1], customAlertTexts[0], msg.arg1,
                            Gravity.CENTER, needLeftText);
                }
                break;

            default: {
                activity.onHandleMessage(msg);
                break;
            }
        }
    }
}
