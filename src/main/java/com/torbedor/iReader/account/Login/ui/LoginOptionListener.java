/*
 * Handles the choice made on the login dialog: it always dismisses that dialog first. A checked
 * state then opens the have-account dialog; an unchecked state starts SMS verification.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class LoginOptionListener implements Listener_CompoundChange {

    final LoginDialogActivity activity;

    /**
     * @param activity 宿主Activity对象
     */
    LoginOptionListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange#onCompoundChangeListener(android.view.View, java.lang.CharSequence, int, java.lang.Object)
     */
    @Override
    public void onCompoundChangeListener(View view, CharSequence text, int index,
            Object checked) {
        activity.loginDialog.dismiss();
        // checked must be a non-null Boolean, since it is cast and unboxed after the dialog has
        // already been dismissed.
        if ((Boolean)checked) {
            activity.showHaveAccountDialog();
        } else {
            activity.startSmsVerification();
        }
    }

}
