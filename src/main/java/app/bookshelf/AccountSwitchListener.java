/*
 * Asks the user to confirm an account switch before it happens, and blocks the calling thread
 * until the answer arrives. When a non-empty old account differs from the new one, it registers a
 * SwitchDialogListener on the host and posts a dialog request to the host's handler. It then waits
 * on lock. The dialog listener stores the answer in confirmed and calls notifyAll, which ends the
 * wait so that answer is returned.
 */
package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import android.os.Message;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountChangeListener;
import logging.ErrorLogger;

class AccountSwitchListener implements AccountChangeListener {
    final LoginBaseActivity host;
    /**
     * Written by SwitchDialogListener just before it notifies lock, and read once the wait
     * returns.
     */
    boolean confirmed;
    final Object lock;

    AccountSwitchListener(LoginBaseActivity host) {
        this.host = host;
        lock = new Object();
    }

    @Override
    public boolean onBeforeAccountChange(String oldAccount,
                                         String newAccount) {
        // 提示切换账号
        if (!TextUtils.isEmpty(oldAccount) && !oldAccount.equals(newAccount)) {
            Message msg;
            String accountMsg = String.format(host.getString(R.string.login_msg_switch_account), newAccount);
            // The dialog listener is registered before the message is sent, so the user's answer
            // has somewhere to go.
            host.setDialogEventListener(new SwitchDialogListener(this), null);
            msg = new Message();
            msg.what = 3103;
            msg.arg1 = R.array.alert_btn_d;
            msg.arg2 = 0;
            msg.obj = new String[]{host.getString(R.string.login_switch_account), accountMsg};
            host.mHandler.sendMessage(msg);
            synchronized (lock) {
                try {
                    // Blocks until SwitchDialogListener calls notifyAll on this same lock. On
                    // interruption the exception is logged and whatever confirmed holds is
                    // returned.
                    lock.wait();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }
            }
            return confirmed;
        }
        // An empty old account, or an unchanged one such as "a" to "a", goes ahead without asking.
        return true;
    }

    @Override
    public boolean onAfterAccountChange(String oldAccount,
                                        String newAccount) {
        return false;
    }
}
