/*
 * Wraps one TextDialog used as a loading indicator. createDialog must run first: it creates the
 * lock and the dialog, and it attaches the cancel and key listeners. The message is set with
 * showDialog, and setCancelCallback registers a callback with its token. dismissDialog closes the
 * dialog and clears both under the lock.
 */
package com.torbedor.iReader.app.ui;

import android.app.Activity;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.dialog.TextDialog;

import java.util.concurrent.locks.ReentrantLock;

import com.jhq.fenai.R;

public class ProgressDialogHelper {

    /**
     * Read by the key listener to decide whether Back cancels the dialog.
     */
    boolean cancelable = true;
    Object cancelToken;
    APP.CancelCallback cancelCallback;
    TextDialog dialog;
    /**
     * Stays null until createDialog runs. Both dismissDialog and the cancel listener take this
     * lock.
     */
    ReentrantLock lock = null;

    /**
     * Before a dialog exists, the flag is ignored and keeps its old value.
     */
    public void setCancelable(boolean flag) {
        if (dialog != null) {
            cancelable = flag;
            dialog.setCancelable(flag);
        }
    }

    public void createDialog(Activity activity) {
        // Makes a new lock on every call, even when the dialog already exists and is reused.
        lock = new ReentrantLock();
        if (dialog == null) {
            try {
                dialog = new TextDialog(activity);
                dialog.setCallback(new ProgressDialogCancelListener(this));
                dialog.setOnKeyListener(new ProgressDialogKeyListener(this));
            } catch (Exception e) {
            }
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            try {
                lock.lock();
                try {
                    dialog.dismiss();
                    cancelCallback = null;
                    cancelToken = null;
                } finally {
                    lock.unlock();
                }
            } catch (Exception exception) {
            }
        }
    }

    public void showDialog(String message) {
        LOG.I("ireader2", "ProgressDialog show");
        try {
            // A null or empty message falls back to the tip_loading string resource.
            if (message != null && !message.equals("")) {
                dialog.setMessage(message);
            } else {
                LOG.E("ireader", "show:null");
                dialog.setMessageRes(R.string.tip_loading);
            }

            // If the dialog is already visible, calling this again only updates its text.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception exception) {
        }
    }

    public void cancelDialog() {
        if (dialog != null)
            dialog.cancel();
    }

    /**
     * Unlike dismissDialog, this closes the dialog but keeps the cancel callback and token.
     */
    public void hideDialog() {
        if (dialog != null) {
            LOG.I("ireader2", "ProgressDialog hide");
            dialog.dismiss();
        }
    }

    /**
     * The pair stays set until dismissDialog clears it.
     */
    public void setCancelCallback(APP.CancelCallback callback, Object token) {
        cancelCallback = callback;
        cancelToken = token;
    }

}
