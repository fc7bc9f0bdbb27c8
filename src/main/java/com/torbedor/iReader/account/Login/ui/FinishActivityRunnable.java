/*
 * Finishes the login dialog activity; DialogKeyListener posts it 300 ms after dismissing the login
 * dialog on a back press.
 */
package com.torbedor.iReader.account.Login.ui;

class FinishActivityRunnable implements Runnable {
    final DialogKeyListener outer;

    /**
     * @param outer 所属外部类
     */
    FinishActivityRunnable(DialogKeyListener outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        outer.activity.finish();
    }
}
