package app.bookdetail2;

import android.widget.AbsListView;

/**
 * Hands the comment list's scroll position to the fragment, which pages in more comments near the
 * end.
 */
class CommentListScrollListener implements AbsListView.OnScrollListener {
    final BookCommentFragment fragment;

    CommentListScrollListener(BookCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
