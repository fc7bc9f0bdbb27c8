/*
 * Handles the button choice in the delete confirmation dialog. A true value hands the item to the
 * shelf order handler's refreshWithBook, and the dialog is dismissed for either value.
 */
package app.bookshelf;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class DeleteDialogCompoundListener implements Listener_CompoundChange{
	final DeleteConfirmTask parent;
	final ButtonDialog dialog;
	DeleteDialogCompoundListener(DeleteConfirmTask parent, ButtonDialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	public void onCompoundChangeListener(View v, CharSequence name, int which, Object newValue) {
		// newValue must be a Boolean; the refresh is skipped when shelfOrderHandler is null.
		if (((Boolean) newValue).booleanValue() == true) {
			if(parent.shelf.shelfOrderHandler!=null){
				parent.shelf.shelfOrderHandler.refreshWithBook(parent.item);
			}
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
