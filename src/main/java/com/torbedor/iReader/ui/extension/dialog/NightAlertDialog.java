/*
 * AlertDialog that registers its content view with NightThemeManager once the dialog is attached
 * to its window, by which point the decor view and its android.R.id.content child exist.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torbedor.iReader.theme.NightThemeManager;

public class NightAlertDialog extends AlertDialog {

    public NightAlertDialog(Context context) {
        super(context);
    }

    public NightAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public NightAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NightThemeManager.observeViewLayout(getWindow().getDecorView().findViewById(android.R.id.content));
    }
}
