/*
 * Before the next draw, clamps the folder's start position into the visible range and shifts items
 * from there to the target position.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class FolderPreDrawScrollListener implements ViewTreeObserver.OnPreDrawListener
{
    final ViewGridFolder folder;
    final ViewTreeObserver observer;
    final int position;

    FolderPreDrawScrollListener(ViewGridFolder folder,ViewTreeObserver observer,int position)
    {
        this.folder = folder;
        this.observer = observer;
        this.position = position;


    }

    @Override
    public boolean onPreDraw()
    {
        // Removed first so the shift runs for only one draw pass.
        observer.removeOnPreDrawListener(this);
        // For example, with items 4 to 11 visible, a start of 15 becomes 11 and a start of 2
        // becomes 4.
        if (folder.startPosition > folder
                .getLastVisiblePosition())
        {
            folder.startPosition = folder
                    .getLastVisiblePosition();
        } else if (folder.startPosition < folder
                .getFirstVisiblePosition())
        {
            folder.startPosition = folder
                    .getFirstVisiblePosition();
        }
        folder.shiftItems(folder.startPosition, position);
        return true;
    }
}
