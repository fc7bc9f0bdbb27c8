/*
 * Runs on the UI thread after UserInfoHttpListener reads a successful reply. It re-enables the
 * nickname field, stops the refresh spinner, saves the nickname to Account and shows a success
 * toast.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;

class NoteListAdapter implements Runnable {
    final UserInfoHttpListener listener;

    NoteListAdapter(UserInfoHttpListener userInfoHttpListener) {
        this.listener = userInfoHttpListener;
    }

    @Override
    public void run() {
        this.listener.activity.nickNameEdit.setEnabled(true);
        this.listener.activity.refreshLayout.setRefreshing(false);
        // The nickname saved is whatever the field holds now, not a value taken from the reply.
        Account.getInstance().setNickName(this.listener.activity.nickNameEdit.getText().toString());
        APP.showToast(R.string.feedback_ok);
    }
}
