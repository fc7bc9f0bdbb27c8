/*
 * Runnable that asks CartoonHelper to refresh the cartoon data with the flag set to true.
 */
package com.torbedor.iReader.cartoon.ui;

import logging.ErrorLogger;

import com.torbedor.iReader.cartoon.CartoonHelper;

class RefreshCartoonTask implements Runnable {

    final ActivityCartoonChapters chapters;

    RefreshCartoonTask(ActivityCartoonChapters activityCartoonChapters) {
        this.chapters = activityCartoonChapters;
    }

    @Override
    public void run() {
        try {
            CartoonHelper.refreshCartoonData(true);
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }

}
