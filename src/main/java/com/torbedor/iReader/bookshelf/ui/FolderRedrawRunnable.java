/*
 * Dismisses the folder's popup when run.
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
    }
}
