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
        // Each result replaces the whole list instead of being appended as a page.
        fragment.adapter.replaceItems(items);
    }
}
