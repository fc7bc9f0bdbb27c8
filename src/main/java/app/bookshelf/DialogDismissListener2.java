/*
 * Closes the given button dialog when the user touches outside it, but only if the dialog exists
 * and is still showing.
 */
package app.bookshelf;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

class DialogDismissListener2 implements CustomDialog.OutsideTouchListener {
    final BookShelfFragment owner;
    final ButtonDialog dialog;

    DialogDismissListener2(BookShelfFragment owner, ButtonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onOutsideTouch() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
