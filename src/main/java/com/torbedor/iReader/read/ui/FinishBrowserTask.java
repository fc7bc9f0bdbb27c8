/*
 * Closes the HTML reader activity when run; MenuBarListener posts it 200 ms after dismissing the
 * menu for its back item.
 */
package com.torbedor.iReader.read.ui;

class FinishBrowserTask implements Runnable {

    final MenuBarListener listener;
    FinishBrowserTask(MenuBarListener menuBarListener){
        this.listener=menuBarListener;
    }
    @Override

    public void run() {

        listener.browser.finish();
    }
}
