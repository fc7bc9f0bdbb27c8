package app.bookdetail2;

class DetailStateRunnable implements Runnable {

    final BookDetailFragment owner;
    final boolean showLoading;

    DetailStateRunnable(BookDetailFragment owner, boolean showLoading) {
        this.owner = owner;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        // Nothing happens after the view is destroyed. true shows detail loading; false shows the
        // error state.
        if (!owner.isViewDestroyed()) {
            if (showLoading) {
                owner.relatedAdapter.setDetailLoading(true);
            } else {
                owner.relatedAdapter.showLoadError();
            }
        }
    }
}
