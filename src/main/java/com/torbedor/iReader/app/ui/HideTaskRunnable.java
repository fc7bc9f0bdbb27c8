/*
 * A Runnable that calls hide(0) on its SignImageListener, so the hide can be posted to run later.
 */
package com.torbedor.iReader.app.ui;

class HideTaskRunnable implements Runnable {

    final SignImageListener owner;

    HideTaskRunnable(SignImageListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.hide(0);
    }
}
