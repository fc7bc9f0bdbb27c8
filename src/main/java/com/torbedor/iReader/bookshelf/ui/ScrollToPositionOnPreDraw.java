/*
 * Runs once, just before the shelf's next draw, to store the drop position and shift the visible
 * items toward it.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class ScrollToPositionOnPreDraw implements ViewTreeObserver.OnPreDrawListener
{
    final ViewGridBookShelf shelf;
    final ViewTreeObserver observer;
    final int position;

    ScrollToPositionOnPreDraw(ViewGridBookShelf shelf, ViewTreeObserver observer, int position)
    {
        this.shelf = shelf;
        this.observer = observer;
        this.position = position;
    }

    @Override
    public boolean onPreDraw()
    {
        // Removed first so the listener fires for this one draw pass only.
        observer.removeOnPreDrawListener(this);
        shelf.dragPosition = position;

        int lastVisiblePosition = shelf.getLastVisiblePosition();
        // When the adapter's last item is visible, the start index steps back by one; with 20
        // items and item 19 visible, shifting starts at 18.
        if (lastVisiblePosition == shelf.getAdapter().getCount() - 1)
        {
            lastVisiblePosition = lastVisiblePosition - 1;
        }
        shelf.shiftItems(lastVisiblePosition, shelf.dragPosition);
        return true;
    }
}
