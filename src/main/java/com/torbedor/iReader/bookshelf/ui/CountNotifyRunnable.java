/*
 * Delivers one count update: when run, it reads the manager's bookMap size at that moment and
 * passes it to the single listener it was created for.
 */
package com.torbedor.iReader.bookshelf.ui;

class CountNotifyRunnable implements Runnable {
    final BookshelfManager manager;
    final BookshelfManager.ShelfListener shelfListener;

    CountNotifyRunnable(final BookshelfManager shelfManager, final BookshelfManager.ShelfListener listener) {
        super();

        manager = shelfManager;
        shelfListener = listener;
    }

    @Override
    public void run() {
        shelfListener.onCountChanged (manager.bookMap.size ());
    }
}
