/*
 * Saves the list's first visible row and its top offset into WindowUIChapList's static fields, but
 * only while scrollPending is true.
 */
package app.reader.chapter;

import android.widget.AbsListView;

import com.torbedor.iReader.ui.window.WindowUIChapList;

class ScrollPositionSaver implements AbsListView.OnScrollListener {
    final ChapterListPanel owner;

    ScrollPositionSaver(ChapterListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view != null && view.getChildCount() != 0 && owner.scrollPending) {
            WindowUIChapList.savedFirstIndex = firstVisibleItem;
            // Pixel top of the first visible row. It is negative when the row is partly scrolled
            // off, so -40 means 40px are hidden above the top.
            WindowUIChapList.savedFirstTop = view.getChildAt(0).getTop();
        }
    }
}
