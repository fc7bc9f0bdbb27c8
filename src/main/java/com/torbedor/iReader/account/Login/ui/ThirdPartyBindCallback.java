/*
 * Receives third-party account bind events and hands each to the application handler as a
 * runnable. Start shows progress, completion runs BindCompleteRunnable with the result, and cancel
 * runs BindCancelRunnable. Each runnable reaches the activity through this object's activity
 * field, so UI work happens on the handler's thread.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.AccountBindListener;
import com.torbedor.iReader.app.IreaderApplication;

/**
 * 第三方账号绑定结果回调
 *
 */
class ThirdPartyBindCallback implements AccountBindListener {
	final LoginBaseActivity activity;
    ThirdPartyBindCallback(LoginBaseActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.account.AccountBindListener#onBundStart()
     */
    @Override
    public void onBundStart() {
        IreaderApplication.getInstance().getHandler().post(new ShowProgressRunnable(this));
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.account.AccountBindListener#onBundComplete(boolean, int)
     */
    @Override
    public void onBundComplete(boolean isSuccess, int resultCode) {
        // resultCode is not passed on; only the success flag decides what BindCompleteRunnable
        // does.
        IreaderApplication.getInstance().getHandler().post(new BindCompleteRunnable(this, isSuccess));
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.account.AccountBindListener#onBundCancel()
     */
    @Override
    public void onBundCancel() {
        IreaderApplication.getInstance().getHandler().post(new BindCancelRunnable(this));
    }

}
