/*
 * Runs on the UI thread for an empty search: resets the adapter's books and refreshes the state
 * view with the resulting count.
 */
package com.torbedor.iReader.bookclub;

class EmptyRefreshTask implements Runnable {

    final ActivityBookShelfSelectBook.SearchRunnable parent;

    EmptyRefreshTask(ActivityBookShelfSelectBook.SearchRunnable searchRunnable) {
        this.parent = searchRunnable;
    }

    @Override
    public void run() {
        parent.activity.adapter.resetBooks();
        parent.activity.stateView.refreshState(parent.activity.adapter.getItemCount());
    }
}
