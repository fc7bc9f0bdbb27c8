/*
 * Hides the dropped item once the folder's drag view reports visibility message 1.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

import com.torbedor.iReader.app.IreaderApplication;

class FolderDragViewHideListener implements ShelfOrderListener.OnDragViewVisibleListener
{
    final ViewGridFolder folder;

    FolderDragViewHideListener(ViewGridFolder folder)
    {
        this.folder = folder;
    }

    @Override
    public void onVisibleChanged(int message)
    {


        switch (message)
        {

        case 1:
            if (folder.dragView != null && folder.dragView.isShown())
            {
                // Unregisters itself before posting, so the hide runs once per drag; the post
                // defers it to a later pass of the main handler.
                folder.dragView.setmIBookDragViewVisibleListener(null);
                IreaderApplication
                        .getInstance()
                        .getHandler()
                        .post(new FolderDragViewHideRunnable(this));
            }
            break;
        }
    }

}
