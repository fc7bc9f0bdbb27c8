/*
 * When run, shows the authorize_failure string as a toast through APP, whatever state the held
 * activity is in.
 */
package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class ShowAuthorizeFailureTask implements Runnable {

    final LoginBaseActivity accountActivity;

    ShowAuthorizeFailureTask(LoginBaseActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    @Override
    public void run() {
        APP.showToast(R.string.authorize_failure);
    }
}
