/*
 * Runnable that finishes the reader activity held by the menu bar listener. The menu posts it with
 * a 200 ms delay.
 */
package com.torbedor.iReader.cartoon.ui;

class FinishActivityTask implements Runnable {

    final CartoonMenuBarListener menuListener;

    FinishActivityTask(CartoonMenuBarListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        menuListener.activity.finish();
    }
}
