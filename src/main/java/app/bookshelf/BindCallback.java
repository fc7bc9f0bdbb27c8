/*
 * Receives bind callbacks and reposts each one as a task on the application handler. The host's
 * progress dialog and toasts are then updated there, not on the thread that called back. Start
 * shows progress, while complete and cancel both hide it.
 */
package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import com.torbedor.iReader.account.AccountBindListener;
import com.torbedor.iReader.app.IreaderApplication;

class BindCallback implements AccountBindListener {
    final LoginBaseActivity host;

    BindCallback(LoginBaseActivity v) {
        host = v;
    }

    @Override
    public void onBundStart() {
        IreaderApplication.getInstance().getHandler().post(new BindStartTask(this));
    }

    @Override
    public void onBundComplete(boolean success, int code) {
        // The code argument is dropped; only success reaches the task.
        IreaderApplication.getInstance().getHandler().post(new BindCompleteTask(this, success));
    }

    @Override
    public void onBundCancel() {
        IreaderApplication.getInstance().getHandler().post(new BindCancelTask(this));
    }
}
