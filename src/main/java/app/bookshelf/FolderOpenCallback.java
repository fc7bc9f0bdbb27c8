/*
 * Mode callback attached by FolderOpenTask. When the mode ends, it posts ScrollToTopTask on the
 * main thread, which scrolls the grid up and clears busy; mode start does nothing.
 */
package app.bookshelf;

import android.os.Handler;
import android.os.Looper;

import app.shelfmode.ShelfOrderListener;

class FolderOpenCallback implements ShelfOrderListener.ModeCallback {
    final FolderOpenTask outer;

    FolderOpenCallback(FolderOpenTask outer) {
        this.outer = outer;
    }

    @Override
    public void onModeEnd() {
        new Handler(Looper.getMainLooper()).post(new ScrollToTopTask(this));
    }

    @Override
    public void onModeStart() {
    }
}
