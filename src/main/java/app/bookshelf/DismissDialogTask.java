/*
 * Dismisses the fragment's progress dialog if it is showing, then nulls the reference even when
 * the dialog was already hidden.
 */
package app.bookshelf;

class DismissDialogTask implements Runnable {
    final BookShelfFragment fragment;

    DismissDialogTask(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        fragment.progressDialog = null;
    }
}
