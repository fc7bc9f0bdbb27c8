/*
 * Message handler of the proxy activity; its no-argument Handler constructor binds it to the
 * looper of the thread that creates the activity. Codes 2, 9 and 20 show toasts from a String, a
 * string resource id and a Spanned. Codes 3100 to 3103 show alerts from a String array through the
 * activity's DialogHelper. Code 180 clears pluginLoaded, and 120 and 123 report a download outcome
 * for a file path. Unlisted codes go to handleOtherMessage.
 */
package com.torbedor.iReader.plugin.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.Gravity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.SmsShareHelper;
import com.torbedor.iReader.app.ui.UiKeys;
import com.torbedor.iReader.app.ui.ToastUtil;
import com.torbedor.iReader.tools.FILE;

class ProxyMessageHandler extends Handler {
    final ProxyFragmentActivity activity;

    ProxyMessageHandler(ProxyFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // If getProxyHandler, which is overridable, returns another handler, the message is copied
        // with Message.obtain before being resent. The looper recycles the original once
        // handleMessage returns.
        Handler mHandler = activity.getProxyHandler();
        if (mHandler != null && mHandler != activity.handler) {
            mHandler.sendMessage(Message.obtain(msg));
        } else if (mHandler != null) {
            switch (msg.what) {
                case 2:
                    // Each code expects a fixed obj type; a mismatched obj throws
                    // ClassCastException.
                    String text = (String) msg.obj;
                    ToastUtil.showToast(text);
                    break;
                case 9:
                    // obj is an Integer string resource id, looked up in the host resources.
                    text = IreaderApplication.getInstance().getContextWrapper().getResources().getString((Integer) msg.obj);
                    ToastUtil.showToast(text);
                    break;
                case 6:
                    SmsShareHelper.finish();
                    break;
                case 20:
                    ToastUtil.showSpannedToast((Spanned) msg.obj);
                    break;
                case 3100:
                    String[] texts = (String[]) msg.obj;
                    activity.dialog.showAlert(activity.themeContext, texts[1], texts[0]);
                    break;
                case 3101:
                    texts = (String[]) msg.obj;
                    activity.dialog.showAlert(activity.themeContext, texts[1], texts[0], R.array.btn_ok, Gravity.CENTER);
                    break;
                case 3102:
                    texts = (String[]) msg.obj;
                    activity.dialog.showAlert(activity.themeContext, texts[1], texts[0], R.array.btn_cancel, Gravity.CENTER);
                    break;
                case 3103:
                    ProxyMessageHandler.this.showAlternatives(msg);
                    break;
                case 180:
                    activity.pluginLoaded = false;
                    break;
                // These codes are accepted and ignored, so they never reach handleOtherMessage.
                case 3:
                case 4:
                case 5:
                case 110:
                    break;
                case 120:
                    // obj is a file path, and the toast shows its name without the extension. For
                    // example, /a/book.epub gives book followed by the failure string. Only the
                    // failure case hides the progress dialog.
                    text = FILE.getNameNoPostfix((String) msg.obj);
                    APP.hideProgressDialog();
                    APP.showToast(text + IreaderApplication.getInstance().getContextWrapper().getResources().getString(R.string.download_fail));
                    break;
                case 123:
                    text = FILE.getNameNoPostfix((String) msg.obj);
                    APP.showToast(text + APP.getResources().getString(R.string.download_complete));
                    UiKeys.log("toast2Log", text + APP.getResources().getString(R.string.download_complete));
                    break;
                default:
                    activity.handleOtherMessage(msg);
                    break;

            }
        }
    }

    private void showAlternatives(Message msg) {
        final String[] alternatives = (String[]) msg.obj;
        // arg1 is passed to showAlert as its button array resource, and arg2 sets the intercept
        // flag. For example, arg2 of 0 gives true, while arg2 of 1 gives false.
        final boolean isInterceptCancelTips = msg.arg2 <= 0;
        activity.dialog.showAlert(activity.themeContext, alternatives[1], alternatives[0], msg.arg1, Gravity.CENTER, isInterceptCancelTips);
    }
}
