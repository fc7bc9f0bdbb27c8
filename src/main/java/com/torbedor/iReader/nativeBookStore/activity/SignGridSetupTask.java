/*
 * Runs on the UI thread after a failed draw and gives the grid a new click listener built from the
 * loader, so another gift can be picked.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class SignGridSetupTask implements Runnable {
    final CloudNoteLoader loader;

    SignGridSetupTask(CloudNoteLoader cloudNoteLoader) {
        this.loader = cloudNoteLoader;
    }

    @Override
    public void run() {
        this.loader.gridView.setItemClickListener(new SignGridItemClickListener(this));
    }
}
