/*
 * Runs on the main thread after a create succeeds. It toasts, tells the optional callback, and
 * finishes the creater activity. Then it either opens the new list by id or starts
 * ActivityBookListAddBook for it.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;

import app.resource.ResourceIds;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class CreateSuccessRunnable implements Runnable
{
    final BookOpener opener;
    final int id;
    CreateSuccessRunnable(BookOpener opener, int id)
    {
        this.opener = opener;
        this.id = id;
    }
    
    @Override
    public void run()
    {
        APP.showToast(ResourceIds.stringRes.book_list__general__create_book_list_success);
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
            intent.addFlags(16777216);
            intent.addFlags(33554432);
            opener.creater.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), ResourceIds.animRes.push_left_in, ResourceIds.animRes.push_left_out);
        }
    }
}
