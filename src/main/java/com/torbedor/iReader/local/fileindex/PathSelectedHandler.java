/*
 * After FileIndexManager renames a book's file, passes the book's filePath and the old file to the
 * callback and updates the matching adapter row.
 */
package com.torbedor.iReader.local.fileindex;

class PathSelectedHandler implements FileIndexManager.FileIndexRenameListener {
		
	final SearchResultDialog dialog;
	
	PathSelectedHandler(SearchResultDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onRenamed(FileIndexBook book, String oldFile) {
		if (dialog.callback != null) dialog.callback.onSearchResult(book.filePath, oldFile);
		if (dialog.adapter != null) dialog.adapter.updateItemFile(book, oldFile);
	}
}
