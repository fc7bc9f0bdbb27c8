/*
 * Clears bookView's running flag and detaches this listener when message 2 arrives and the view is
 * no longer animating.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.shelfmode.ShelfOrderListener;

class ShelfBgAnimationResetListener implements ShelfOrderListener.OnBgAnimationListener
{
    final ViewGridBookShelf shelf;
    final BookImageView bookView;

    ShelfBgAnimationResetListener(ViewGridBookShelf shelf, BookImageView bookView)
    {
        this.shelf = shelf;
        this.bookView = bookView;
    }

    @Override
    public void onAnimationState(int message)
    {
        switch (message)
        {
        case 2:
            // While the view is still animating, nothing changes and the listener stays attached
            // for a later message.
            if (!bookView.animating)
            {
                bookView.animationRunning = false;
                bookView.setIBgAnimationListener(null);
            }
            break;
        }
    }
}
