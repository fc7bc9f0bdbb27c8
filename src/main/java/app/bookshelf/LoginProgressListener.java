/*
 * Drives the host's progress dialog during an account login. onLoginStart shows the dialog.
 * onLoginResult posts a LoginResultTask to the application handler, which hides the dialog and
 * reports the outcome.
 */
package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.app.IreaderApplication;

class LoginProgressListener implements AccountLoginCallback {
    final LoginBaseActivity host;

    LoginProgressListener(LoginBaseActivity host) {
        this.host = host;
    }

    @Override
    public void onLoginStart() {
        // When the host timer's value is 1, the loading text is shown with the extra false
        // argument; any other value shows the progressing text.
        if (host.timer.getValue() == 1) {
            host.showProgressDialog(host.getString(R.string.loading), false);
        } else {
            host.showProgressDialog(host.getString(R.string.progressing));
        }
    }

    @Override
    public void onLoginResult(boolean success, int errorCode, String account, boolean firstLogin, boolean activated) {
        // Only success and errorCode are passed on; account, firstLogin and activated are dropped.
        IreaderApplication.getInstance().getHandler().post(new LoginResultTask(this, success, errorCode));
    }
}
