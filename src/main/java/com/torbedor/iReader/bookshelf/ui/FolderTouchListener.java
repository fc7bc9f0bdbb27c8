/*
 * Routes touch message 1 to drag release with the event and message 2 to the animation back to
 * position.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

import android.view.MotionEvent;

class FolderTouchListener implements ShelfOrderListener.OnTouchActionListener
{
    final ViewGridFolder folder;

    FolderTouchListener(ViewGridFolder folder)
    {
        this.folder = folder;
    }

    @Override
    public void onTouch(int message, MotionEvent ev)
    {
        switch (message)
        {
        case 1:
            folder.handleDragRelease(ev);
            break;
        case 2:
            folder.animateBackToPosition();
            break;
        }
    }
}
