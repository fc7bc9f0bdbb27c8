/*
 * Handles a failed system-notice load on the handler thread, unless the activity is finishing.
 * When the flag is set, the full-page retry panel replaces the load-more row. When it is not set,
 * the adapter shows its own inline load error instead.
 */
package com.torbedor.iReader.messageCenter;

class RefreshRunnable implements Runnable {
    final MessageCenterActivity activity;
    final boolean silent;

    RefreshRunnable(MessageCenterActivity activity, boolean silent) {
        this.activity = activity;
        // Receives isInitLoad from onSystemLoadFailed.
        this.silent = silent;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (silent) {
            activity.systemAdapter.hideLoadMore();
            activity.showErrorStub(activity.systemErrorStub);
            activity.showLoadError(activity.systemErrorView,
                    activity.systemErrorText, activity.systemErrorIcon);
        } else {
            activity.systemAdapter.showLoadError();
        }
    }
}
