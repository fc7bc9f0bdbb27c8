package app.bookshelf;

import com.torbedor.iReader.account.Login.ui.LoginBaseActivity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import app.resource.ResourceIds;

/**
 * Shows the authorize-failure toast when run, with the same effect as ShowAuthorizeFailureTask.
 */
class ShowAuthorizeFailureRunnable implements Runnable {

    final LoginBaseActivity owner;

    ShowAuthorizeFailureRunnable(LoginBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        R.string stringIds = ResourceIds.stringRes;
        APP.showToast(R.string.authorize_failure);
    }
}
