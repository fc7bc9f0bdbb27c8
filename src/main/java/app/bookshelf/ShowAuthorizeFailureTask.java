package app.bookshelf;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import app.resource.ResourceIds;

/**
 * Toasts the authorize-failure message when run, with the same effect as
 * ShowAuthorizeFailureRunnable.
 */
class ShowAuthorizeFailureTask implements Runnable {

    final AccountActivity accountActivity;

    ShowAuthorizeFailureTask(AccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    @Override
    public void run() {
        R.string stringIds = ResourceIds.stringRes;
        APP.showToast(R.string.authorize_failure);
    }
}
