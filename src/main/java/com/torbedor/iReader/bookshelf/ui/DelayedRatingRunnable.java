/*
 * Carries a rating scene so that a delayed post can call showRating with it when run.
 */
package com.torbedor.iReader.bookshelf.ui;

final class DelayedRatingRunnable implements Runnable {
    final BookShelfFlags.RatingScene what;

    DelayedRatingRunnable(BookShelfFlags.RatingScene what) {
        this.what = what;
    }

    @Override
    public void run() {
        BookShelfFlags.showRating(what);
    }
}
