/*
 * Connects phone login callbacks to the UI. onLoginStart shows a progress dialog directly.
 * onLoginResult posts a LoginResultRunnable to the application handler, so the result is applied
 * on that handler's thread whatever thread reports it.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.app.IreaderApplication;

/**
 * 客户端登录状态监听，
 * 根据登录结果来设置或恢复控件状态
 *
 */
class LoginStateListener implements AccountLoginCallback {

    final LoginBaseActivity activity;

    /**
     * @param activity 宿主Activity
     */
    LoginStateListener(LoginBaseActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.account.AccountLoginCallback#showLoginProgress()
     */
    @Override
    public void onLoginStart() {
        // A timer value of exactly 1 shows the loading text with the extra false argument; any
        // other value shows the plain progressing dialog.
        if (activity.timer.getValue() == 1) {
            activity.showProgressDialog(activity.getString(R.string.loading), false);
        } else {
            activity.showProgressDialog(activity.getString(R.string.progressing));
        }
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.account.AccountLoginCallback#onLoginFinished(boolean, int, java.lang.String, boolean, boolean)
     */
    @Override
    public void onLoginResult(final boolean success, final int errorCode,
            String account, boolean isBindPay, boolean isUpgradeLogin) {
        // Only success and errorCode are carried into the runnable.
        IreaderApplication.getInstance().getHandler().post(new LoginResultRunnable(this, success, errorCode));
    }

}
