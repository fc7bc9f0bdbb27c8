/*
 * Click handler for the title bar's left icon that either pops the host fragment or finishes the
 * activity through backOrFinish.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class LoginMailBackListener implements View.OnClickListener {

    final LoginMailBaseFragment fragment;

    LoginMailBackListener(LoginMailBaseFragment host) {
        this.fragment = host;
    }

    @Override
    public void onClick(View v) {
        fragment.backOrFinish();
    }
}
