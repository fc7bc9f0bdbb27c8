/*
 * Handles a click by opening a fixed task-info web page in the app's online viewer, from the
 * vouchers fragment's activity, with the user parameters appended to the address.
 */
package com.torbedor.iReader.account.vip;

import android.view.View;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.app.URL;

class TaskInfoClickListener implements View.OnClickListener {

    final VipVouchersFragment fragment;

    TaskInfoClickListener(VipVouchersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        Online.startOnlineURL(fragment.getActivity(), URL.appendUserParams("https://abs.bookapp.example/zyhw/app/app.php?ca=Task.TaskInfo&taskid=146"), false);
    }
}
