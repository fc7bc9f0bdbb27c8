/*
 * Reacts to a node picked in the path tree: it closes the popup and opens that directory with the
 * current file types, falling back to the books directory when the path no longer exists.
 * currentPath and the path label are updated before the directory opens.
 */
package com.torbedor.iReader.local.ui;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.ui.extension.pop.PathTreePopup;

import java.io.File;

class PathTreeSelectListener implements PathTreePopup.PathSelectListener {

	final PathTreeClickListener	outer;
	final PathTreePopup			popup;

	PathTreeSelectListener(PathTreeClickListener activity, PathTreePopup popup) {
		outer = activity;
		this.popup = popup;
	}

	@Override
	public void onPathSelected(PathTreePopup.PathNode node) {
		popup.dismiss();

		File targetFile = new File(node.path);
		String targetPath = targetFile.exists() ? node.path
				: PATH.getBooksDir();
		outer.activity.currentPath = targetPath;
		outer.activity.pathText.setText(outer.activity.currentPath);
		outer.activity.pathText.invalidate();

		outer.activity.openDirectory(targetPath, outer.activity.fileTypes, false);
	}
}
