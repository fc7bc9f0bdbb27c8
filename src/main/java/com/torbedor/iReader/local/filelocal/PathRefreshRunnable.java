/*
 * Refreshes the index adapter when one exists, then asks the activity to rename the local book
 * from the first path to the second.
 */
package com.torbedor.iReader.local.filelocal;

class PathRefreshRunnable implements Runnable {
    final ActivityLocalBook.SearchDialogCallback owner;
    final String first;
    final String second;

    PathRefreshRunnable(ActivityLocalBook.SearchDialogCallback ownerRef, String pathA, String pathB) {
        this.owner = ownerRef;
        this.first = pathA;
        this.second = pathB;
    }

    @Override
    public void run() {
        if (this.owner.activity.fileIndexAdapter != null) {
            this.owner.activity.fileIndexAdapter.notifyDataSetChanged();
        }
        // The rename runs even when there is no adapter to refresh.
        this.owner.activity.renameLocalBook(this.first, this.second);
    }
}
