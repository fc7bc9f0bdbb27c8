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
	 * Only a confirmed event (what 1, answer true) acts. Files are deleted only when removeFiles is
	 * set, with data passed on as a boolean, but the first-delete flag is cleared either way.
	 */
	public void onEvent(int what, Object answer, Object data, int currentPosition) {
		if (what == EVENT_DEFAULT) {
			if (((Boolean)answer).booleanValue() == true) {
				if (removeFiles) {
					shelf.deleteBook_inner(((Boolean)data).booleanValue());
				}
				if (SPHelper.getInstance().getBoolean(
						"FirstDeleteBook", true))
					SPHelper.getInstance().setBoolean(
							"FirstDeleteBook", false);
			}
		}
	}
}
