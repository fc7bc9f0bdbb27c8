/*
 * Posted when binding starts; shows the account screen's progress dialog with the progressing
 * text, which the complete or cancel runnable later closes.
 */
package com.torbedor.iReader.setting.ui;

import com.jhq.fenai.R;

class BindStartRunnable implements Runnable {
    final AccountBindListener listener;

    BindStartRunnable(AccountBindListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.showProgressDialog(this.listener.activity.getString(R.string.progressing));
    }
}
