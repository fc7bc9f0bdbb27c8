/*
 * When run, shows the authorize_failure string as a toast through APP; the stored activity is not
 * consulted.
 */
package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class ShowAuthorizeFailureRunnable implements Runnable {

    final LoginBaseActivity owner;

    ShowAuthorizeFailureRunnable(LoginBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        APP.showToast(R.string.authorize_failure);
    }
}
