/*
 * Applies one page of story items on the handler, dropping it once the activity is gone.
 */
package app.bookdetail2;

import java.util.List;

class PageLoadRunnable implements Runnable {
    final StoryPageFragment f;
    final boolean append;
    final int page;
    final List items;

    PageLoadRunnable(StoryPageFragment storyPageFragment, boolean append, int page, List items) {
        f = storyPageFragment;
        this.append = append;
        this.page = page;
        this.items = items;
    }

    @Override
    public void run() {
        if(f.isActivityGone()){
            return;
        }

        if (append) {
            // Appends only pages beyond the current index: with pageIndex 2, page 3 is added and
            // the index becomes 3, while a repeated page 3 is dropped.
            if (page > f.pageIndex) {
                f.pageIndex++;
                f.adapter.appendItems(items);
            }
        } else {
            f.showError();
            f.pageIndex = 1;
            f.adapter.setItems(items);
        }
    }
}
