/*
 * Runnable for the opening thread that runs the owner's openInBackground off the caller's thread.
 */
package com.torbedor.iReader.read.Book;

class OpenParserTask implements Runnable {
    final ThreadedBookReader owner;

    OpenParserTask(ThreadedBookReader threadedBookReader) {
        this.owner = threadedBookReader;
    }

    @Override
    public void run() {
        this.owner.openInBackground();
    }

}
