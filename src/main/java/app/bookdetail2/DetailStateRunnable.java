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
        // Nothing happens after the view is destroyed. true marks the first page's loading row as failed;
        // false shows the load error in the footer.
        if (!owner.isActivityGone()) {
            if (showLoading) {
                owner.relatedAdapter.setLoadError(true);
            } else {
                owner.relatedAdapter.showLoadError();
            }
        }
    }
}
