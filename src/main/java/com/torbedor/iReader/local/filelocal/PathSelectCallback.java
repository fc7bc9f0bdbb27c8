/*
 * Handles a pick in the path list popup: it closes the popup, resolves the chosen path, updates
 * the activity's path state, and either rescans from the top or loads the picked directory. A path
 * that no longer exists falls back to the books directory, and choosing that directory also resets
 * rootPath to external storage.
 */
package com.torbedor.iReader.local.filelocal;

import android.os.Environment;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.ui.extension.pop.PathListPopup;

import java.io.File;

class PathSelectCallback implements PathListPopup.OnPathSelectedListener {
    final ActivityLocalBook activity;
    final PathListPopup popup;

    PathSelectCallback(ActivityLocalBook activityRef, PathListPopup popupMenu) {
        this.activity = activityRef;
        this.popup = popupMenu;
    }

    @Override
    public void onPathSelected(PathListPopup.PathItem itemData) {
        this.popup.dismiss();
        // For example, a removed folder resolves to PATH.getBooksDir(), which then matches the
        // check below and sets rootPath.
        String remotePath = new File(itemData.path).exists() ? itemData.path : PATH.getBooksDir();
        this.activity.pathState.currentPath = remotePath;

        if (remotePath.equals(PATH.getBooksDir())) {
            this.activity.rootPath = Environment.getExternalStorageDirectory().toString();
        }

        // An unreadable folder or an empty rootPath both reset to the root state: prefix plus
        // separator for display, empty currentPath and rootPath, and a full scanLocalBooks instead
        // of a directory load.
        if (!FilePathUtil.isReadableDir(remotePath)) {
            this.activity.pathState.displayPath = LocalPathState.PREFIX + File.separator;
            this.activity.pathState.currentPath = "";
            this.activity.pathState.isRoot = true;
            this.activity.rootPath = "";
            this.activity.pathText.setText(this.activity.pathState.displayPath);
            this.activity.scanLocalBooks();
        } else if ("".equalsIgnoreCase(this.activity.rootPath)) {
            this.activity.pathState.displayPath = LocalPathState.PREFIX + File.separator;
            this.activity.pathState.currentPath = "";
            this.activity.pathState.isRoot = true;
            this.activity.rootPath = "";
            this.activity.pathText.setText(this.activity.pathState.displayPath);
            this.activity.scanLocalBooks();
        } else {
            // Otherwise the display path is made relative to rootPath, and loadDirectory(true)
            // reads the picked folder.
            String relativePath = FilePathUtil.getRelativePath(this.activity.rootPath, remotePath);
            this.activity.pathState.displayPath = LocalPathState.PREFIX + relativePath;
            this.activity.pathState.currentPath = remotePath;
            this.activity.pathState.isRoot = false;
            this.activity.pathText.setText(this.activity.pathState.displayPath);
            this.activity.loadDirectory(true);
        }
    }
}
