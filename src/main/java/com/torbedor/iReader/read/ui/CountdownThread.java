/*
 * Background countdown for the rest reminder. It posts message 452 every 50 ms, 100 times for 5000
 * ms in total, then waits 300 ms more and posts 453, which TipHandler answers by finishing the
 * activity.
 */
package com.torbedor.iReader.read.ui;

import android.os.Message;

import logging.ErrorLogger;

class CountdownThread extends Thread {
    final Activity_RestMinder minder;

    CountdownThread(final Activity_RestMinder minder) {
        this.minder = minder;
    }

    @Override
    public void run() {
        int remac = 5000;
        while (remac > 0) {
            try {
                Thread.currentThread();
                Thread.sleep(50);
                Message message = new Message();
                message.what = 452;
                message.arg1 = 1;
                this.minder.tipHandler.sendMessage(message);
                // An interrupted sleep is logged and that tick is repeated, because remac is
                // lowered only after a send.
                remac -= 50;
            } catch (InterruptedException e) {
                ErrorLogger.error(e);
            }
        }
        try {
            Thread.currentThread();
            Thread.sleep(300);
        } catch (InterruptedException e2) {
            ErrorLogger.error(e2);
        }
        this.minder.tipHandler.sendEmptyMessage(453);
    }
}
