/*
 * Makes the folder child at the drag position invisible.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class FolderDragViewHideRunnable implements Runnable
{
    final FolderDragViewHideListener owner;

    FolderDragViewHideRunnable(FolderDragViewHideListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // Converts the adapter position to a child index; with dragPosition 7 and first visible 4,
        // child 3 is used. It is null when the child is off screen.
        BookImageFolderView dropView = (BookImageFolderView) owner.folder
                .getChildAt(owner.folder.dragPosition
                        - owner.folder.getFirstVisiblePosition());
        if (dropView != null)
        {
            dropView.setVisibility(View.INVISIBLE);
        }
    }
}
