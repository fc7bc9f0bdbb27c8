package com.torbedor.iReader.read.ui;

class PostWindowRestoreRunnable implements Runnable {
    final WindowStateListener owner;

    PostWindowRestoreRunnable(WindowStateListener paramWindowStateListener) {
        this.owner = paramWindowStateListener;
    }

    @Override
    public void run() {
        this.owner.activity.removeCommonWindow();
    }
}
