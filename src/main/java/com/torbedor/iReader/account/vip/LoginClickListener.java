/*
 * Opens the login screen when clicked, using request code 28672, the code that
 * VipAccountHomeFragment.onActivityResult checks before it reloads the VIP page.
 */
package com.torbedor.iReader.account.vip;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.account.Login.ui.LoginActivity;

class LoginClickListener implements View.OnClickListener {

    final VipAccountHomeFragment fragment;

    LoginClickListener(VipAccountHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, 28672);
    }
}
