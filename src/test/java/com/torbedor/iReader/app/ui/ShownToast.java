package com.torbedor.iReader.app.ui;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** The text of the last toast: ToastUtil shows it in its own layout, whose first child holds the text. */
public final class ShownToast {
    private ShownToast() {
    }

    public static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || !(toast.getView() instanceof ViewGroup)) {
            return null;
        }
        return ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }
}
