/*
 * Runs on the application handler when a bind starts and shows the host's progress dialog with the
 * progressing text; BindCompleteTask or BindCancelTask hides it later.
 */
package app.bookshelf;

import com.jhq.fenai.R;

class BindStartTask implements Runnable {
    final BindCallback owner;

    BindStartTask(BindCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.host.showProgressDialog(owner.host.getString(R.string.progressing));
    }
}
