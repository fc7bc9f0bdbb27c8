/*
 * Reacts to folder drag-animation messages. Message 1 blocks dropping. Message 2 allows it again
 * and then handles the event type: 21 resumes long-click handling, while 22 and 23 cancel any
 * pending drag, stop hiding an adapter item and schedule a delayed check.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

import android.view.View;

class FolderOperationListener implements ShelfOrderListener.OnDragAnimationListener
{
    final ViewGridFolder folder;

    FolderOperationListener(ViewGridFolder folder)
    {
        this.folder = folder;
    }

    @Override
    public void onDragAnimation(int message, int eventType, int delay)
    {
        switch (message)
        {
        case 1:
            folder.canDrop = false;
            break;

        case 2:
            folder.canDrop = true;
            switch (eventType)
            {

            // Clears returnToFolder on the drag view before notifying the long click; this assumes
            // dragView is set.
            case 21:
                folder.dragView.returnToFolder = false;
                folder.notifyLongClick();
                break;
            case 22:
                folder.cancelPendingDrag();
                folder.coverSource = (ShelfOrderListener.BookShelfAdapter) folder.getAdapter();
                if (folder.coverSource != null)
                {
                    // -100 matches no adapter position, so after this call no item is drawn
                    // invisible.
                    folder.coverSource
                            .setHiddenPosition(-100);
                }
                BookImageFolderView view = (BookImageFolderView) folder
                        .getChildAt(folder.dragPosition
                                - folder.getFirstVisiblePosition());
                // Only event 22 makes the child at the drag position visible again; event 23
                // leaves its visibility as it is.
                if (view != null)
                {
                    view.setVisibility(View.VISIBLE);
                }
                folder.scheduleDelayedCheck();
                break;
            case 23:
                folder.cancelPendingDrag();
                folder.coverSource = (ShelfOrderListener.BookShelfAdapter) folder.getAdapter();
                if (folder.coverSource != null)
                {
                    folder.coverSource
                            .setHiddenPosition(-100);
                }
                folder.scheduleDelayedCheck();
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }
}
