/*
 * Receives delete progress from FileIndexManager: it removes the deleted books from the filtered
 * list, notifies the callback, and posts the UI updates to the handler.
 */
package com.torbedor.iReader.local.fileindex;

import java.util.ArrayList;

class DeleteResultHandler implements FileIndexManager.DeleteCallback {
	
	final SearchResultDialog dialog;
	
	DeleteResultHandler(SearchResultDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDeleteStart() {
		dialog.handler.post(new DeleteStartRunnable(this));
	}
	
	@Override
	public void onDeleteComplete(ArrayList<FileIndexBook> deleteList, int count) {
		if (dialog.filteredBooks != null) {
			// removeAll matches by FileIndexBook equality; DeleteSuccessRunnable later calls
			// notifyDataSetChanged to redraw the list.
			dialog.filteredBooks.removeAll(deleteList);
		}
		if (dialog.callback != null) {
			dialog.callback.onBooksAdded(deleteList);
		}
		dialog.handler.post(new DeleteSuccessRunnable(this, count));
	}
}
