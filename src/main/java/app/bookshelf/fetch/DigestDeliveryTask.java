/*
 * A Runnable that DigestListener posts to the owner's handler, so that the parsed digest reaches
 * the shelf view on that handler's thread.
 */
package app.bookshelf.fetch;

import app.bookmodel.BookDetail;

class DigestDeliveryTask implements Runnable {
    final DigestListener listener;
    final BookDetail digest;

    DigestDeliveryTask(DigestListener listener, BookDetail digest) {
        this.listener = listener;
        this.digest = digest;
    }

    @Override
    public void run() {
        listener.owner.shelfView.showDigest(digest);
    }
}
