/*
 * Dismisses the folder's popup when run; the drag view then reports the end of the drag.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderRedrawRunnable implements Runnable
{
    final ViewGridFolder folder;

    FolderRedrawRunnable(ViewGridFolder folder)
    {
        this.folder = folder;
    }

    @Override
    public void run()
    {
        folder.dismissPopup();
        if (folder.dragView != null)
        {
            folder.dragView.finishDrag();
        }
    }
}
