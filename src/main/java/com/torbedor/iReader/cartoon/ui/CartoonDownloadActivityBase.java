/*
 * Base activity that routes handler messages about cartoon downloads. Some codes update the shared
 * CartoonDownloadManager, and every 9100xx code passes its DownloadTask2 to the subclass hook
 * onDownloadMessage. Codes not listed in the switch are ignored by this method.
 */
package com.torbedor.iReader.cartoon.ui;

import android.os.Message;

import cartoondownload.CartoonDownloadManager;
import cartoondownload.DownloadTask2;

import com.torbedor.iReader.app.ui.ActivityBase;

abstract class CartoonDownloadActivityBase extends ActivityBase {

    /**
     * Subclass hook that receives the task from msg.obj. For the start and finish codes it runs
     * only after the manager call for the same message.
     */
    protected abstract void onDownloadMessage(DownloadTask2 task);

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // For this code msg.obj must be the String key and arg1 the status, and no subclass
            // hook is called.
            case 204:
                CartoonDownloadManager.getInstance().updateStatus((String) msg.obj, msg.arg1);
                break;
            case 910003:
                // For the 9100xx codes msg.obj must be a DownloadTask2, otherwise the cast throws
                // ClassCastException.
                DownloadTask2 task = (DownloadTask2) msg.obj;
                CartoonDownloadManager.getInstance().onTaskStarted(task);
                onDownloadMessage(task);
                break;
            case 910004:
                task = (DownloadTask2) msg.obj;
                CartoonDownloadManager.getInstance().onTaskFinished(task);
                onDownloadMessage(task);
                break;
            case 910005:
            case 910006:
            case 910007:
                onDownloadMessage((DownloadTask2) msg.obj);
                break;
        }
    }
}
