/*
 * Runs on the application handler after a bind is cancelled. It hides the host's progress dialog
 * and shows the authorization failure toast.
 */
package app.bookshelf;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class BindCancelTask implements Runnable {
    final BindCallback owner;

    BindCancelTask(BindCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.host.hideProgressDialog();
        APP.showToast(R.string.authorize_failure);
    }
}
