/*
 * Runs on the UI thread after a failed reply to re-enable the nickname field and stop the refresh
 * spinner.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class UserInfoErrorTask implements Runnable {
    final UserInfoHttpListener listener;

    UserInfoErrorTask(UserInfoHttpListener userInfoHttpListener) {
        this.listener = userInfoHttpListener;
    }

    @Override
    public void run() {
        this.listener.activity.nickNameEdit.setEnabled(true);
        this.listener.activity.refreshLayout.setRefreshing(false);
    }
}
