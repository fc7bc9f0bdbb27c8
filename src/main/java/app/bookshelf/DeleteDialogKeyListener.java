/*
 * Lets the back key close the delete confirmation dialog, since that dialog is made
 * non-cancelable.
 */
package app.bookshelf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

class DeleteDialogKeyListener implements DialogInterface.OnKeyListener{
	final DeleteConfirmTask parent;
	final ButtonDialog dialog;
	DeleteDialogKeyListener(DeleteConfirmTask parent, ButtonDialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.dialog != null && this.dialog.isShowing()) {
				this.dialog.dismiss();
				// Returning true consumes the back press only when it dismissed the dialog; any
				// other key, or a dialog already closed, returns false.
				return true;
			}
		}
		return false;
	}
}
