/*
 * Opens the book store from the handler's activity when the dialog event is Boolean true, and
 * otherwise does nothing.
 */
package shake;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import shelfbook.ShelfBookSorter;

class ShakeOpenBookConfirmListener implements ListenerDialogEvent {

	final ShakeOpenBookHandler owner;
	
	ShakeOpenBookConfirmListener(ShakeOpenBookHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int dialogId, Object event, Object tmpObj, int btnIndex) {
		if (event != null && (Boolean) event){
			ShelfBookSorter.openBookStore(owner.activity);
		}
	}
	
}
