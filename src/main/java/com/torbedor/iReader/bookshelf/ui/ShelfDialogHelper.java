package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;

import com.torbedor.iReader.ui.extension.dialog.DialogHelper;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

/**
 * The confirm dialogs of shelf imports: a title, a text and the buttons of a string array; the
 * pressed button goes to the listener, with Boolean.FALSE as the data (the books are not classed by
 * their folders). One dialog at a time.
 */
public class ShelfDialogHelper {

    private static ShelfDialogHelper instance;

    private final DialogHelper helper = new DialogHelper();

    public static synchronized ShelfDialogHelper getInstance() {
        if (instance == null) {
            instance = new ShelfDialogHelper();
        }
        return instance;
    }

    public void showAlertDialog(Context context, int buttons, String title, String text, ListenerDialogEvent listener) {
        helper.setEventListener(listener);
        helper.setData(Boolean.FALSE);
        helper.showAlert(context, text, title, buttons);
    }
}
