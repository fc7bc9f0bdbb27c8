/*
 * Scrolls the list back to the saved first row and offset, then sets scrollPending. Setting the
 * flag after the restore keeps ScrollPositionSaver from overwriting the saved values before they
 * are applied.
 */
package app.reader.chapter;

import android.widget.ListView;

import com.torbedor.iReader.ui.window.WindowUIChapList;

class ScrollRestoreRunnable implements Runnable {
    final ChapterListPanel owner;
    final ListView listView;

    ScrollRestoreRunnable(ChapterListPanel owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.setSelectionFromTop(WindowUIChapList.savedFirstIndex, WindowUIChapList.savedFirstTop);
        owner.scrollPending = true;
    }
}
