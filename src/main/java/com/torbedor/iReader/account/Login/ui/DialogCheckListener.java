/*
 * Compound-change listener on the have-account dialog: when the control becomes checked, it closes
 * that dialog and opens the login dialog. An unchecked change does nothing.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class DialogCheckListener implements Listener_CompoundChange {

    final LoginDialogActivity activity;

    /**
     * @param activity 宿主Activity对象
     */
    DialogCheckListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange#onCompoundChangeListener(android.view.View, java.lang.CharSequence, int, java.lang.Object)
     */
    @Override
    public void onCompoundChangeListener(View view, CharSequence text, int index,
            Object checked) {
        // checked is cast to Boolean and unboxed, so it must be a non-null Boolean.
        if ((Boolean)checked) {
            activity.haveAccountDialog.dismiss();
            activity.showLoginDialog();
        }
    }

}
