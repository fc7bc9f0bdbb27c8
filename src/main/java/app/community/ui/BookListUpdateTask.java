package app.community.ui;

import java.util.List;

class BookListUpdateTask implements Runnable {
    final BookListFragment fragment;
    final List items;

    BookListUpdateTask(BookListFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        // Each page is appended; null after the last page ends the paging.
        fragment.adapter.appendData(items);
    }
}
