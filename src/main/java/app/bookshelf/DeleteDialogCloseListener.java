/*
 * Dismisses the delete confirmation dialog when the user touches outside it, and only if it is
 * still showing, so no other action is taken.
 */
package app.bookshelf;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

class DeleteDialogCloseListener implements CustomDialog.OutsideTouchListener{
	final DeleteConfirmTask parent;
	final ButtonDialog dialog;
	DeleteDialogCloseListener(DeleteConfirmTask parent, ButtonDialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	public void onOutsideTouch() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
