/*
 * Shows the "progressing" dialog on the main handler when a third-party bind starts;
 * BindCompleteRunnable or BindCancelRunnable hides it later.
 */
package com.torbedor.iReader.account.Login.ui;

import com.jhq.fenai.R;

class ShowProgressRunnable implements Runnable {

    final ThirdPartyBindCallback outer;

    /**
     * @param outer 所属外部类
     */
    ShowProgressRunnable(ThirdPartyBindCallback outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        outer.activity.showProgressDialog(outer.activity.getString(R.string.progressing));
    }

}
