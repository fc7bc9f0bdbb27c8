/*
 * Keeps WindowUIChapList's second pair of saved scroll fields up to date with the first visible
 * row and its pixel top. Unlike ScrollPositionSaver, no flag gates it, so it saves on every
 * scroll.
 */
package app.reader.chapter;

import android.widget.AbsListView;

import com.torbedor.iReader.ui.window.WindowUIChapList;

class ScrollPositionTracker implements AbsListView.OnScrollListener {
    final ChapterListPanel owner;

    ScrollPositionTracker(ChapterListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no child 0, so nothing is saved.
        if (view != null && view.getChildCount() != 0) {
            WindowUIChapList.savedFirstIndex2 = firstVisibleItem;
            WindowUIChapList.savedFirstTop2 = view.getChildAt(0).getTop();
        }
    }
}
