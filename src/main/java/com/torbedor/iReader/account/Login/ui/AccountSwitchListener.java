/*
 * Asks the user to confirm before the current account is replaced by a different one.
 * onBeforeAccountChange registers an AccountSwitchDialogListener on the activity, posts a message
 * to the activity's mHandler to show a confirmation dialog, then blocks on lock until that
 * listener stores the answer in confirmed and calls notifyAll. Because the caller is blocked until
 * then, it must not be the thread that processes mHandler's messages, or the dialog message would
 * never be handled and the wait would never end.
 */
package com.torbedor.iReader.account.Login.ui;

import android.os.Message;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountChangeListener;
import logging.ErrorLogger;

/**
 * 账号切换监听
 *
 */
class AccountSwitchListener implements AccountChangeListener {

    final LoginBaseActivity activity;
    /**
     * The answer written by AccountSwitchDialogListener; it is read once the wait ends.
     */
    boolean confirmed;
    final Object lock;

    /**
     * @param activity 宿主Activity
     */
    AccountSwitchListener(LoginBaseActivity activity) {
        this.activity = activity;
        lock = new Object();
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.account.AccountChangeListener#onBeforeAccountChange(java.lang.String, java.lang.String)
     */
    @Override
    public boolean onBeforeAccountChange(String newCardNum, String oldCardNum) {
        // No prompt when there is no new account or it equals the old one, and the change is
        // allowed at once.
        if (TextUtils.isEmpty(newCardNum) || newCardNum.equals(oldCardNum))
            return true;

        // A leading "r" is stripped from the old number before it is shown, so "r12345" is shown
        // as "12345"; an empty or null old number passes through unchanged.
        String displayNum = !TextUtils.isEmpty(oldCardNum) && oldCardNum.startsWith("r")
                ? oldCardNum.substring(1) : oldCardNum;
        String msg = String.format(
                activity.getString(R.string.login_msg_switch_account), displayNum);
        // The answer listener is registered before the message is sent, so an answer can reach
        // this object.
        activity.setDialogEventListener(
                new AccountSwitchDialogListener(this), null);
        Message msgObj = new Message();
        msgObj.what = 3103;
        msgObj.arg1 = R.array.alert_btn_d;
        msgObj.arg2 = 0;
        // Dialog title first, then the formatted body text.
        msgObj.obj = new String[]{
            activity.getString(R.string.login_switch_account), msg
        };
        activity.mHandler.sendMessage(msgObj);
        // 阻塞等待用户在对话框中的选择
        synchronized (lock) {
            try {
                // Blocks until AccountSwitchDialogListener calls notifyAll; on interruption the
                // exception is logged and whatever confirmed holds is returned.
                lock.wait();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            }
        }
        return confirmed;
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.account.AccountChangeListener#onAfterAccountChange(java.lang.String, java.lang.String)
     */
    @Override
    public boolean onAfterAccountChange(String newCardNum, String oldCardNum) {
        return false;
    }

}
