/*
 * Handles a failed user-notice load the way RefreshRunnable does for system notices.
 */
package com.torbedor.iReader.messageCenter;

class RefreshStateRunnable implements Runnable {
    final MessageCenterActivity activity;
    final boolean initLoad;

    RefreshStateRunnable(MessageCenterActivity activity, boolean initLoad) {
        this.activity = activity;
        this.initLoad = initLoad;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (initLoad) {
            activity.userAdapter.hideLoadMore();
            activity.showErrorStub(activity.userErrorStub);
            activity.showLoadError(activity.userErrorView,
                    activity.userErrorText, activity.userErrorIcon);
        } else {
            activity.userAdapter.showLoadError();
        }
    }
}
