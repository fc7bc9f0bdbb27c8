/*
 * Fades the title bar in as the detail page scrolls, from transparent at the top to opaque after
 * getMaxScrollY pixels.
 */
package app.bookdetail2;

import app.bookstore.ScrollSyncController;

class ScrollAlphaListener implements ScrollSyncController.ScrollSyncCallback {

    final BookDetailFragment owner;

    ScrollAlphaListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged(int l, int scrollY) {
        // Example: max 400 and scrollY 100 give alpha 0.25; scrollY 500 clamps to 1, and a
        // negative scroll clamps to 0.
        float alpha = (float) scrollY / getMaxScrollY();
        alpha = alpha > 1 ? 1 : alpha;
        alpha = alpha < 0 ? 0 : alpha;
        owner.titleView.setAlpha(alpha);
    }

    @Override
    public int getMaxScrollY() {
        return owner.topContainer.getMeasuredHeight() - owner.titleView.getMeasuredHeight() + owner.titleView.getPaddingBottom();
    }
}
