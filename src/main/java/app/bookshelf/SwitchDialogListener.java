/*
 * Receives the account-switch dialog's answer, stores it in the waiting AccountSwitchListener and
 * wakes that listener's thread.
 */
package app.bookshelf;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class SwitchDialogListener implements ListenerDialogEvent {
    final AccountSwitchListener owner;

    SwitchDialogListener(AccountSwitchListener listener) {
        owner = listener;
    }

    @Override
    public void onEvent(int what, Object answer, Object data, int idx) {
        // A null answer counts as declined. The value is set before notifyAll, so the woken thread
        // reads the new answer.
        owner.confirmed = answer == null ? false : (Boolean) answer;
        synchronized (owner.lock) {
            owner.lock.notifyAll();
        }
    }
}
