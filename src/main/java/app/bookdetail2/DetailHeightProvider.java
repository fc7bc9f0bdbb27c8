/*
 * Gives the chapter adapter measured heights from the detail fragment's views; these read 0 until
 * the views have been measured.
 */
package app.bookdetail2;

import app.bookdetail.ChapterAdapter;

class DetailHeightProvider implements ChapterAdapter.HeightProvider {

    final BookDetailFragment owner;

    DetailHeightProvider(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getHeaderHeight() {
        return owner.headerRootLayout.getMeasuredHeight();
    }

    @Override
    public int getLoadingOffset() {
        // Example: a 48 px tab bar and an 80 px title with 24 px bottom padding give 104.
        return owner.contentTabLayout.getMeasuredHeight() + owner.titleView.getMeasuredHeight() - owner.titleView.getPaddingBottom();
    }
}
