/*
 * Finishes a third-party account bind on the main handler, posted by ThirdPartyBindCallback with
 * the bind result. It closes the progress dialog and maps the activity's loginPlatform to an
 * account type for analytics. On success it closes the login screen with a positive result,
 * refreshes store navigation from the server and logs a platform-specific click event; on failure
 * it shows a toast. Either way, a login_operation event records the outcome with that account
 * type.
 */
package com.torbedor.iReader.account.Login.ui;

import com.vellelor.iReader.ui.activity.SelectBook.SelectBookActivity;
import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.task.StoreNavMgr;

class BindCompleteRunnable implements Runnable {

    final ThirdPartyBindCallback outer;
    final boolean success;

    /**
     * @param outer 所属外部类
     * @param success 绑定结果
     */
    BindCompleteRunnable(ThirdPartyBindCallback outer, boolean success) {
        this.outer = outer;
        this.success = success;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        outer.activity.hideProgressDialog();

        // The literal text "null" is the account type when loginPlatform matches none of the five
        // known values, including when it is null, since equals is called on the constants.
        String userType = "null";
        if("weixin".equals(outer.activity.loginPlatform)) {
            userType = "wechat";
        } else if("facebook".equals(outer.activity.loginPlatform)) {
            userType = "facebook";
        } else if("google_plus".equals(outer.activity.loginPlatform)) {
            userType = "google";
        } else if("line".equals(outer.activity.loginPlatform)) {
            userType = "line";
        } else if("email".equals(outer.activity.loginPlatform)) {
            userType = "mail";
        }

        // Only a successful bind finishes the activity; on failure it is left open and only a
        // toast is shown.
        if (success) {
            outer.activity.finishWithResult(true);
            StoreNavMgr.getInstance().fetchFromServer();

            // Event names differ when the current activity is SelectBookActivity ("first-login")
            // and when it is any other activity ("button_press"). An email login logs no click
            // event in either branch.
            if(APP.getCurrActivity() instanceof SelectBookActivity) {
                if("weixin".equals(outer.activity.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "first-login", "click1-Wxdone", null);
                } else if("facebook".equals(outer.activity.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "first-login", "click1-FBdone", null);
                } else if("google_plus".equals(outer.activity.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "first-login", "click1-G+done", null);
                } else if("line".equals(outer.activity.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "first-login", "click1-Linedone", null);
                }
            } else {
                if("weixin".equals(outer.activity.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "button_press", "click-Wechatdone", null);
                } else if("facebook".equals(outer.activity.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "button_press", "click-Fbdone", null);
                } else if("google_plus".equals(outer.activity.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "button_press", "click-G+done", null);
                } else if("line".equals(outer.activity.loginPlatform)) {
                    BEvent.gaEvent("LoginActivity", "button_press", "click_linedone", null);
                }
            }
            // userType fills the account_type parameter; for example, loginPlatform "google_plus"
            // is logged as "google".
            BEvent.umEvent("login_operation", UmengParams.buildParams("operation", "login_status", "account_type", userType, "status", "success"));
        } else {
            APP.showToast(R.string.authorize_failure);
            BEvent.umEvent("login_operation", UmengParams.buildParams("operation", "login_status", "account_type", userType, "status", "faild"));
        }
    }

}
