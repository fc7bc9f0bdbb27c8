/*
 * Forwards a folder-rename event, with the new name, straight to the fragment's renameFolder, with
 * no checks of its own.
 */
package app.bookshelf;

import app.shelfmode.ShelfOrderListener.OnFolderRenameListener;

class FolderRenameListener implements OnFolderRenameListener {
    final BookShelfFragment fragment;

    FolderRenameListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRename(String folderName) {
        fragment.renameFolder(folderName);
    }
}
