/*
 * Handles messages for a MainBaseActivity. When another handler is registered as current in APP, a
 * copy of each message goes there instead. Otherwise the what code picks a toast, an alert through
 * mDialogHelper, a start or stop of the delegate, a book opening or a download notice. Unknown
 * codes go to activity.handleMessage.
 */
package com.torbedor.iReader.app.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.Gravity;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.TxtBookLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SmsShareHelper;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;

class MainMessageHandler extends Handler {
    final MainBaseActivity activity;

    MainMessageHandler(MainBaseActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Handler handler = APP.getCurrHandler();
        // When no handler is registered, the inner null check fails and the message is dropped,
        // not passed to the activity.
        if (handler == null || handler == this.activity.mHandler) {
            if (handler != null) {
                switch (msg.what) {
                    case 2:
                        ToastUtil.showToast((String) msg.obj);
                        return;
                    case 3:
                        this.activity.showMessage((String) msg.obj);
                        return;
                    case 4:
                        this.activity.stopDelegate();
                        return;
                    case 5:
                        this.activity.startDelegate();
                        return;
                    case 6:
                        SmsShareHelper.finish();
                        return;
                    case 9:
                        // obj must be an Integer holding a string resource id; it is unboxed
                        // before the call.
                        ToastUtil.showToastResource(((Integer) msg.obj).intValue());
                        return;
                    case 20:
                        ToastUtil.showSpannedToast((Spanned) msg.obj);
                        return;
                    case 110:
                        // The delegate is stopped and the openingBook flag set before the book is
                        // opened. The four values come from the data Bundle, and a missing key
                        // yields null, 0 or false. The fourth argument is always false.
                        this.activity.stopDelegate();
                        Activity_BookBrowser_TXT.openingBook = true;
                        TxtBookLauncher.openTxtBook(msg.getData().getString("BookPathName"), msg.getData().getInt("ChapID"), msg.getData().getBoolean("OnlineRead"), false, msg.getData().getBoolean("FromWeb"));
                        return;
                    case 120:
                        APP.hideProgressDialog();
                        // obj is a file path; its name without extension is put before the
                        // localized suffix.
                        APP.showToast(FILE.getNameNoPostfix((String) msg.obj) + this.activity.getResources().getString(R.string.download_fail));
                        return;
                    case 123:
                        APP.showToast(FILE.getNameNoPostfix((String) msg.obj) + this.activity.getResources().getString(R.string.download_complete));
                        UiKeys.log(UiKeys.TOAST_2_LOG, FILE.getNameNoPostfix((String) msg.obj) + this.activity.getResources().getString(R.string.download_complete));
                        return;
                    case 3100:
                        // obj must be a String array of at least two elements, and element 1 is
                        // passed before element 0; a shorter array throws
                        // ArrayIndexOutOfBoundsException. Cases 3101 to 3103 follow the same rule.
                        String[] alertTexts = (String[]) msg.obj;
                        this.activity.mDialogHelper.showAlert(this.activity, alertTexts[1], alertTexts[0]);
                        return;
                    case 3101:
                        String[] okAlertTexts = (String[]) msg.obj;
                        this.activity.mDialogHelper.showAlert(this.activity, okAlertTexts[1], okAlertTexts[0], R.array.btn_ok, Gravity.CENTER);
                        return;
                    case 3102:
                        String[] cancelAlertTexts = (String[]) msg.obj;
                        this.activity.mDialogHelper.showAlert(this.activity, cancelAlertTexts[1], cancelAlertTexts[0], R.array.btn_cancel, Gravity.CENTER);
                        return;
                    case 3103:
                        boolean cancelable;
                        // arg2 of 0 or less makes the alert cancelable, so 0 gives true and 1
                        // gives false. arg1 takes the place of the button array that 3101 and 3102
                        // pass.
                        if (msg.arg2 <= 0) {
                            cancelable = true;
                        } else {
                            cancelable = false;
                        }
                        String[] customAlertTexts = (String[]) msg.obj;
                        this.activity.mDialogHelper.showAlert(this.activity, customAlertTexts[1], customAlertTexts[0], msg.arg1, Gravity.CENTER, cancelable);
                        return;
                    default:
                        this.activity.handleMessage(msg);
                        return;
                }
            }
            return;
        }
        // A copy is sent because the Looper recycles the original after this dispatch. The copy
        // goes to the current handler's own handleMessage.
        handler.sendMessage(Message.obtain(msg));
    }
}
