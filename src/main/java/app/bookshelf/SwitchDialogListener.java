package app.bookshelf;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class SwitchDialogListener implements ListenerDialogEvent {
    final AccountSwitchListener owner;

    SwitchDialogListener(AccountSwitchListener a) {
        owner = a;
    }

    @Override
    public void onEvent(int what, Object arg1, Object aLong, int idx) {
        // A null answer counts as declined. confirmed is set before notifying, so the waiting
        // thread reads the answer.
        owner.confirmed = arg1 == null ? false : (Boolean) arg1;
        synchronized (owner.lock) {
            owner.lock.notifyAll();
        }
    }
}
