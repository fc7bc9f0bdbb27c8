/*
 * Closes the TXT reader activity it holds when run; it keeps no other state.
 */
package com.torbedor.iReader.read.ui;

class FinishTxtBrowserTask implements Runnable {

    final Activity_BookBrowser_TXT browser;

    FinishTxtBrowserTask(Activity_BookBrowser_TXT activity_BookBrowser_TXT) {

        this.browser = activity_BookBrowser_TXT;
    }

    @Override

    public void run() {

        browser.finish();
    }
}
