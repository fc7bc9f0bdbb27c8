/*
 * Clears the folder's drag state and then either ends the animation or replays the last pointer
 * position.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderPositionRefreshRunnable implements Runnable
{
    final ViewGridFolder folder;

    FolderPositionRefreshRunnable(ViewGridFolder folder)
    {
        this.folder = folder;
    }

    @Override
    public void run()
    {
        folder.resetDragState();
        // A drag position outside the visible range has no child to animate, so only the animating
        // flag is cleared.
        if (folder.dragPosition > folder.getLastVisiblePosition()
                || folder.dragPosition < folder.getFirstVisiblePosition())
        {
            folder.animating = false;
        } else
        {
            ViewGridFolder.onDragMoveAt(folder, folder.lastX, folder.lastY);
        }

    }
}
