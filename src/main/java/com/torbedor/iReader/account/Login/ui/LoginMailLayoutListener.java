/*
 * One-shot global layout listener that runs adjustBottomLayout once the login screen has been
 * measured, then unregisters itself from the bottom layout's observer.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.ViewTreeObserver;

class LoginMailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginMailFragment fragment;

    LoginMailLayoutListener(LoginMailFragment host) {
        this.fragment = host;
    }

    @Override
    public void onGlobalLayout() {
        fragment.adjustBottomLayout();
        fragment.bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
