/*
 * Applies a phone login result on the main handler, posted by LoginStateListener. On success it
 * closes the login screen with a positive result, refreshes store navigation, records the account
 * type "Phone" and logs click analytics; on failure it shows an error toast. Both outcomes log a
 * login_operation event with account type "phone".
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.task.StoreNavMgr;
import app.share.SnsShare;

class LoginResultRunnable implements Runnable {

    final LoginStateListener outer;
    final boolean success;
    final int errorCode;

    /**
     * @param outer 所属外部类
     * @param success 登录结果
     * @param errorCode 错误码
     */
    LoginResultRunnable(LoginStateListener outer, boolean success, int errorCode) {
        this.outer = outer;
        this.success = success;
        this.errorCode = errorCode;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        outer.activity.hideProgressDialog();
        if (success) {
            outer.activity.finishWithResult(true);

            StoreNavMgr.getInstance().fetchFromServer();

            // The event is "first-login" when the current activity is LoginActivity, and
            // "button_press" otherwise.
            if(APP.getCurrActivity() instanceof LoginActivity){
                BEvent.gaEvent("LoginActivity", "first-login", "click1-Phonedone", null);
            } else {
                BEvent.gaEvent("LoginActivity", "button_press", "click-Phonedone", null);
            }
            LoginRecordHelper.saveAccount("Phone");
            BEvent.umEvent("login_operation", UmengParams.buildParams("operation", "login_status", "account_type", "phone", "status", "success"));
        } else {
            // The message is looked up from the activity's timer and the error code; an empty
            // result falls back to the generic login_errno_30002 string.
            String errMsg = SnsShare.getLoginErrorMessage(outer.activity.timer, errorCode);
            if (TextUtils.isEmpty(errMsg))
                APP.showToast(R.string.login_errno_30002);
            else
                APP.showToast(errMsg);
            
            BEvent.umEvent("login_operation", UmengParams.buildParams("operation", "login_status", "account_type", "phone", "status", "faild"));
        }
    }

}
