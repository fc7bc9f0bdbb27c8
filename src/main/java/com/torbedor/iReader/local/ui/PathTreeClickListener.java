/*
 * Builds and shows a popup of the current directory's ancestor chain so the user can jump up to
 * any of them. The chain stops at the storage root or the filesystem root. Picking a node is
 * handled by PathTreeSelectListener.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.ui.base.BasePopupWindow2;
import com.torbedor.iReader.ui.extension.pop.PathTreePopup;

import java.io.File;

class PathTreeClickListener implements View.OnClickListener {

	final ActivityLocalBase activity;

	PathTreeClickListener(ActivityLocalBase activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// SD卡根目录，目录树到此为止
		String sdRootPath = SDCARD.getStorageDir();

		// 弹出目录树键
		View view = BasePopupWindow2.inflateView(activity.getApplicationContext(), R.layout.file_local_path_tree);

		PathTreePopup treePopup = new PathTreePopup(view, null, activity
				.getApplication(), activity.initialized);

		int needShowIndex = 0;
		PathTreePopup.PathNode node = null;
		int level = 1;

		File currentDir = new File(activity.currentPath);
		boolean canRead = currentDir.exists();
		// Walks upward from the current directory, adding one node per step with levels counting
		// down from 1. If the storage root were /sdcard/ and the current path /sdcard/Books, the
		// nodes would be /sdcard/Books/ at level 1 and /sdcard/ at level 0, and needShowIndex
		// would end at -1. A missing current directory adds no nodes and leaves the index at 0.
		while (canRead) {
			String currentDirPath = currentDir.getAbsolutePath();
			if (!currentDirPath.endsWith("/")) {
				// 补全末尾的"/"
				currentDirPath = currentDirPath + "/";
			}
			// The filesystem root itself never becomes a node.
			if (currentDirPath.equals("/")) {
				break;
			}
			node = new PathTreePopup.PathNode();
			node.selected = false;
			node.name = currentDir.getName();
			node.level = level;
			node.path = currentDirPath;
			treePopup.addNode(node, true);
			level--;

			// 隐藏SDCard路径之上的路径
			if (currentDirPath.equals(sdRootPath)) {
				needShowIndex = level;
				break;
			} else {
				currentDir = currentDir.getParentFile();
				if (currentDir != null) {
					canRead = currentDir.exists();
				} else {
					canRead = false;
				}
				needShowIndex = level;
			}
		}

		treePopup.setPathSelectListener(new PathTreeSelectListener(this, treePopup));
		treePopup.refresh();
		treePopup.setShowIndex(needShowIndex);
		treePopup.showAsDropDown(activity.fastHeadLayout);
	}

}
