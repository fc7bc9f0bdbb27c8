/*
 * Hands the user's answer from the account-switch dialog back to the waiting
 * AccountSwitchListener: it stores the choice in that listener's confirmed flag, then wakes every
 * thread blocked on the listener's lock.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class AccountSwitchDialogListener implements ListenerDialogEvent {

    final AccountSwitchListener outer;

    /**
     * @param outer 所属外部类
     */
    AccountSwitchDialogListener(AccountSwitchListener outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent#onEvent(int, java.lang.Object, java.lang.Object, int)
     */
    @Override
    public void onEvent(int eventType, Object result, Object extra, int index) {
        // A null result counts as a refusal; any non-null result must be a Boolean or the cast
        // throws.
        outer.confirmed = (result == null ? false : (Boolean)result);
        synchronized (outer.lock) {
            outer.lock.notifyAll();
        }
    }

}
