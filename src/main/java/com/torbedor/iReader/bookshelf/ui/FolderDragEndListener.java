/*
 * Ends a folder drag by resetting the drag view's mode, dropping both drag references and
 * reporting normal edit mode.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

class FolderDragEndListener implements BookDragView.OnDragEndListener
{
    final ViewGridFolder folder;

    FolderDragEndListener(ViewGridFolder folder)
    {
        this.folder = folder;
    }

    @Override
    public void onDragEnd()
    {
        if (folder.dragView != null)
        {
            // The mode is reset before the reference is cleared, because afterwards the view can
            // no longer be reached.
            folder.dragView.setmMode(0);
        }
        folder.dragPopup = null;
        folder.dragView = null;
        if (folder.orderListener != null)
        {
            BookImageFolderView view = (BookImageFolderView) folder
                    .getChildAt(folder.dragPosition
                            - folder.getFirstVisiblePosition());
            // The view passed may be null when the drag position is not on screen.
            folder.orderListener.setEditMode(ShelfOrderListener.EditMode.Edit_Normal, view, null);
        }

    }
}
