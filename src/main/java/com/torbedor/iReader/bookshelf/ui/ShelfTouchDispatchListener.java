/*
 * Forwards drag events to the shelf: action 1 moves the drag with its top offset and delay, and
 * action 2 finishes it.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

import android.view.MotionEvent;

class ShelfTouchDispatchListener implements ShelfOrderListener.OnDragToGridListener
{
    final ViewGridBookShelf shelf;

    ShelfTouchDispatchListener(ViewGridBookShelf shelf)
    {
        this.shelf = shelf;
    }

    @Override
    public void onDragEvent(int actionType, MotionEvent ev, float dragTop, long delay)
    {
        switch (actionType)
        {
        case 1:
            // Both cases require a drag view that exists and is shown, so events that arrive after
            // it is hidden are dropped.
            if (shelf.dragView != null && shelf.dragView.isShown())
            {
                shelf.onDragMove(ev, dragTop, delay);
            }
            break;
        case 2:// 拖动至松手
            if (shelf.dragView != null && shelf.dragView.isShown())
            {
                shelf.onDragFinished(ev);
            }
            break;

        default:
            break;
        }
    }
}
