package app.bookshelf;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class DeleteBookListener implements ListenerDialogEvent {
	final BookShelfFragment shelf;
	final boolean removeFiles;
	DeleteBookListener(BookShelfFragment shelf, boolean removeFiles) {
		this.shelf = shelf;
		this.removeFiles = removeFiles;
	}
	/**
	 * Only a confirmed event (what 1, o true) acts. Files are deleted only when removeFiles is
	 * set, with obj passed on as a boolean, but the first-delete flag is cleared either way.
	 */
	public void onEvent(int what, Object o, Object obj, int currentPosition) {
		if (what == 1) {
			if (((Boolean)o).booleanValue() == true) {
				if (removeFiles) {
					shelf.deleteBook_inner(((Boolean)obj).booleanValue());
				}
				if (SPHelper.getInstance().getBoolean(
						"FirstDeleteBook", true))
					SPHelper.getInstance().setBoolean(
							"FirstDeleteBook", false);
			}
		}
	}
}
