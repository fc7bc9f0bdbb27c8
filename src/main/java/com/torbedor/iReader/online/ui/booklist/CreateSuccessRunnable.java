/*
 * Runs on the main thread after a create succeeds. It toasts, tells the optional callback, and
 * finishes the creater activity. Then it either opens the new list by id or starts
 * ActivityBookListAddBook for it. Built for the create dialog (through CreateBookListCallback), it
 * closes the dialog instead: it hides the prompt and keyboard, dismisses, shows a toast, then
 * passes the returned value to the dialog's callback as the new list's id.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.tools.Util;

class CreateSuccessRunnable implements Runnable
{
    final BookOpener opener;
    final int id;
    CreateSuccessRunnable(BookOpener opener, int id)
    {
        this.opener = opener;
        this.id = id;
        this.owner = null;
        this.code = id;
    }

    CreateSuccessRunnable(CreateBookListCallback owner, int id) {
        this.owner = owner;
        this.code = id;
        this.opener = null;
        this.id = id;
    }
    
    @Override
    public void run()
    {
        if (owner != null) {
            runInDialog();
            return;
        }
        APP.showToast(R.string.book_list__general__create_book_list_success);
        if (opener.callback != null)
        {
            opener.callback.onSuccess();
        }
        opener.creater.finish();
        if (opener.openAfterCreate)
        {
            // The int id is passed as text, so an id of 42 becomes "42".
            BookListLauncher.openBookList(opener.creater, id + "");
        }
        else
        {
            // The add-book screen gets the new id and the name this opener was built with. Calling
            // finish() above only schedules the creater's end, so it can still serve as the
            // context here.
            Intent intent = new Intent(opener.creater, ActivityBookListAddBook.class);
            intent.putExtra("BOOK_LIST_ID", id);
            intent.putExtra("BOOK_LIST_NAME", opener.bookListName);
            intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            opener.creater.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    void runInDialog() {
        owner.owner.dialog.promptView.setVisibility(View.GONE);
        // The keyboard is hidden before dismiss, while inputView is still attached.
        UiUtil.hideVirtualKeyboard(APP.getAppContext(), owner.owner.dialog.inputView);
        owner.owner.dialog.dismiss();
        APP.showToast(R.string.book_list__general__add_book_success_toast);
        if (owner.owner.dialog.callback != null)
            owner.owner.dialog.callback.onSuccess(code);
    }

    final CreateBookListCallback owner;
    final int code;
}
