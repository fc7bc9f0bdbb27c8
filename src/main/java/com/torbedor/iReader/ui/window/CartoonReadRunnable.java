/*
 * Clears the cartoon reading window's state and then marks it cleared in CartoonHelper; any
 * exception is logged and not rethrown.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.cartoon.CartoonHelper;

import logging.ErrorLogger;

class CartoonReadRunnable implements Runnable {
    final WindowCartoonRead read;

    CartoonReadRunnable(WindowCartoonRead windowRead) {
        read = windowRead;
    }

    @Override
    public void run() {
        try {
            read.showGuide();
            // Set only after showGuide returns normally, so a failed clear never marks the state
            // as cleared.
            CartoonHelper.setStateCleared(true);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

}
