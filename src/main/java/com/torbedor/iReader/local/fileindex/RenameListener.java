/*
 * Handles the rename dialog's result for an indexed file. On confirm it reads the entered name,
 * builds a new path in the owner's parent folder that keeps the old extension, renames the file
 * through BookFileManager, and reports success to the owner's listener or failure by toast.
 */
package com.torbedor.iReader.local.fileindex;

import android.view.View;

import app.bookfile.BookFileManager;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.dialog.EditDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

/**
 * 索引列表重命名
 * @ClassName  RenameListener
 */
class RenameListener implements Listener_CompoundChange {
	
	final EditDialog dialog;
	final BookInfoLoader owner;
	
	RenameListener(BookInfoLoader owner, EditDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onCompoundChangeListener(View view, CharSequence text, int position, Object tag) {
		// tag carries a Boolean that tells whether the user confirmed. The dialog is dismissed in
		// both cases before the name is read.
		boolean rebuild = (Boolean) tag;
		dialog.dismiss();
		if (rebuild) {
			String newName = dialog.getInputText();
			if (newName != null && !newName.trim().equals("")) {
				if (!owner.fileName.equals(newName)) {
					BookFileManager bfm = new BookFileManager();
					String old = FILE.getName(owner.filePath);
					// Example: parentPath "/sd/books/", newName "a" and old name "b.txt" give
					// "/sd/books/a.txt", so parentPath must already end with a separator.
					String path = owner.parentPath + newName + "." + FILE.getExt(old);
					if (!FILE.isExist(path)) {
						boolean rst = bfm.renameBook(owner.filePath, path);
						if (!rst) {
							APP.showToast(R.string.tip_local_file_rename_fail);
						}
						else {
							if (owner.listener != null) {
								owner.listener.onResult(path);
							}
						}						
					} else {
						APP.showToast(APP.getString(R.string.tip_local_file_rename_fail));
					}
				}
			} else {
				APP.showToast(APP.getString(R.string.tip_input_null));
			}
		}
	}
}
