/*
 * Mode callback used after creating a folder. When the mode ends, it posts a scroll to the top of
 * the grid; mode start does nothing.
 */
package app.bookshelf;

import android.os.Handler;
import android.os.Looper;

import app.shelfmode.ShelfOrderListener;

class FolderCreateCallback implements ShelfOrderListener.ModeCallback {
    final FolderCreateListener outer;

    FolderCreateCallback(FolderCreateListener outer) {
        this.outer = outer;
    }

    @Override
    public void onModeEnd() {
        // Posting through a main-looper Handler keeps the grid call on the UI thread, whatever
        // thread ends the mode.
        new Handler(Looper.getMainLooper()).post(new ScrollToTopTask2(this));
    }

    @Override
    public void onModeStart() {
    }
}
