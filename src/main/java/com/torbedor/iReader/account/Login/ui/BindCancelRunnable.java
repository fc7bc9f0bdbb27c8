/*
 * Runs on the main handler when a third-party account bind is cancelled: it closes the progress
 * dialog opened by ShowProgressRunnable and shows an authorization-failure toast.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class BindCancelRunnable implements Runnable {

    final ThirdPartyBindCallback outer;

    /**
     * @param outer 所属外部类
     */
    BindCancelRunnable(ThirdPartyBindCallback outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        outer.activity.hideProgressDialog();
        APP.showToast(R.string.authorize_failure);
    }

}
