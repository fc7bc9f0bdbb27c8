/*
 * Runs on the UI thread after a failed user-info request. It re-enables nickname editing and stops
 * the refresh spinner, and shows no toast itself.
 */
package com.torbedor.iReader.nativeBookStore.activity;

class BookListAdapter implements Runnable {
    final UserInfoHttpListener listener;

    BookListAdapter(UserInfoHttpListener userInfoHttpListener) {
        this.listener = userInfoHttpListener;
    }

    @Override
    public void run() {
        this.listener.activity.nickNameEdit.setEnabled(true);
        this.listener.activity.refreshLayout.setRefreshing(false);
    }
}
