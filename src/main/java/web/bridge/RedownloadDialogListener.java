package web.bridge;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * Handles the redownload prompt that addBook shows for a cartoon already stored. Only on
 * EVENT_DEFAULT, with source reading as Boolean true, does it post a RedownloadRunnable built from
 * this listener to the application handler; other events do nothing.
 */
class RedownloadDialogListener implements ListenerDialogEvent {

	RedownloadDialogListener(DownloadCommandHandler downloadCommandHandler, int fileid, int chapid, String bookName) {
		this.owner = downloadCommandHandler;
		this.bookId = fileid;
		this.chapterIndex = chapid;
		this.bookName = bookName;
	}

	final DownloadCommandHandler owner;
	final int bookId;
	final int chapterIndex;
	final String bookName;

	@Override
	public void onEvent(int what, Object source, Object target, int position) {
		if (what == EVENT_DEFAULT) {
			Boolean isConfirmRedown = (Boolean) source;
			if (isConfirmRedown) {
				IreaderApplication.getInstance().getHandler().post(new RedownloadRunnable(this));
			}
		}
	}
}
