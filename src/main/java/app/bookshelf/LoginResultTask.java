/*
 * Runs on the application handler after a phone login finishes. It hides the progress dialog
 * first. On success it refreshes store navigation and logs an analytics event; on failure it shows
 * a toast built from the error code.
 */
package app.bookshelf;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.task.StoreNavMgr;
import app.share.SnsShare;

class LoginResultTask implements Runnable {
    final LoginProgressListener parent;
    final boolean success;
    final int errorCode;

    LoginResultTask(LoginProgressListener parent, boolean success, int errorCode) {
        this.parent = parent;
        this.success = success;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        parent.host.hideProgressDialog();
        if (success) {
            StoreNavMgr.getInstance().fetchFromServer();
            // With LoginActivity in front the event goes under first-login, otherwise under
            // button_press.
            if (APP.getCurrActivity() instanceof LoginActivity) {
                BEvent.gaEvent("LoginActivity", "first-login", "click1-Phonedone", null);
            } else {
                BEvent.gaEvent("LoginActivity", "button_press", "click-Phonedone", null);
            }
        } else {
            // 处理手机号登录错误码
            String error = SnsShare.getLoginErrorMessage(parent.host.timer, errorCode);
            // When SnsShare has no message for this timer and error code, a fixed error string
            // resource is shown instead.
            if (TextUtils.isEmpty(error)) {
                APP.showToast(R.string.login_errno_30002);
            } else {
                APP.showToast(error);
            }
        }
    }
}
