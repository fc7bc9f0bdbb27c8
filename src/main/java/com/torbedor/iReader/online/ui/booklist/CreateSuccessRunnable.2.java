/*
 * Closes the create dialog after success. It hides the prompt and keyboard, dismisses, shows a
 * toast, then passes the returned value to callback2 as the new list's id.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;

class CreateSuccessRunnable implements Runnable {

    CreateSuccessRunnable(CreateBookListCallback createbooklistcallback, int i) {
        this.owner = createbooklistcallback;
        this.code = i;
    }

    public void run() {
        owner.owner.dialog.promptView.setVisibility(View.GONE);
        // The keyboard is hidden before dismiss, while inputView is still attached.
        UiUtil.hideVirtualKeyboard(APP.getAppContext(), owner.owner.dialog.inputView);
        owner.owner.dialog.dismiss();
        APP.showToast(R.string.book_list__general__add_book_success_toast);
        if (owner.owner.dialog.callback2 != null)
            owner.owner.dialog.callback2.onSuccess(code);
    }

    final CreateBookListCallback owner;
    final int code;
}
