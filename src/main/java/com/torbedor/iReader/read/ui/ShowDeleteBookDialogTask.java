/*
 * Builds and shows a two-button dialog asking whether to delete the open book, on whichever
 * activity is current. Back-key and outside-touch cancel are turned off at the dialog level. They
 * are handled instead by DialogKeyListener and DialogDismissCallbackImpl, which only dismiss. The
 * button choice goes to DeleteBookConfirmListener.
 */
package com.torbedor.iReader.read.ui;

import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

class ShowDeleteBookDialogTask implements Runnable {

    final Activity_BookBrowser_TXT activity;

    ShowDeleteBookDialogTask(Activity_BookBrowser_TXT participant) {
        activity = participant;
    }

    @Override
    public void run() {
        // With no current activity there is nothing to attach the dialog to, so the task returns.
        if (APP.getCurrActivity() == null) {
            return;
        }
        ButtonDialog dialog = new ButtonDialog(APP.getCurrActivity());
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOutsideTouchListener(new DialogDismissCallbackImpl(this, dialog));
        dialog.setTitle(R.string.dict_dlg_restmind_title);
        // The flags pair with the labels in order, cancel with false and delete with true,
        // matching the boolean that DeleteBookConfirmListener checks.
        final Boolean[] btn = {false, true};
        TextView titleView = dialog.getConfirmTip();
        // getConfirmTip may return null, so the padding reset is guarded.
        if (titleView != null) {
            titleView.setPadding(0, 0, 0, 0);
        }
        dialog.setConfirmTipRes(R.string.bookshelf_no_ireaderbook_delete_content);
        dialog.setButtonLabels(new String[] {APP.getString(R.string.btn_cancel),
                APP.getString(R.string.bookshelf_no_ireaderbook_delete)},
                btn,
                APP.getResources().getColor(R.color.color_font_default_title_dialog),
                APP.getResources().getColor(R.color.color_font_default_hint_dialog),
                APP.getResources().getColor(R.color.color_font_default_hint_dialog));
        dialog.setCompoundChangeListener(new DeleteBookConfirmListener(this, dialog));
        dialog.show();
    }
}
