/*
 * Finishes the login dialog activity; PhoneLoginActionListener posts it with a 300 ms delay after
 * dismissing the SMS verification dialog on a back press.
 */
package com.torbedor.iReader.account.Login.ui;

class DelayedFinishRunnable implements Runnable {

    final PhoneLoginActionListener outer;

    /**
     * @param outer 所属外部类对象
     */
    DelayedFinishRunnable(PhoneLoginActionListener outer) {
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
