/*
 * Invalidates the file-index adapter on the handler thread if one exists. This tells the list its
 * data is no longer valid, rather than merely changed.
 */
package com.torbedor.iReader.local.filelocal;

class FileIndexInvalidateTask implements Runnable {
    final FileIndexInvalidateCallback owner;

    FileIndexInvalidateTask(FileIndexInvalidateCallback fileIndexInvalidateCallback) {
        this.owner = fileIndexInvalidateCallback;
    }

    public void run() {
        if (this.owner.activity.fileIndexAdapter != null) {
            this.owner.activity.fileIndexAdapter.notifyDataSetInvalidated();
        }
    }
}
