/*
 * A book-list callback that does nothing: onSuccess and onError both ignore their arguments, and
 * nothing here reads the stored creater.
 */
package com.torbedor.iReader.online.ui.booklist;

import bookrequest.BookListCallbacks;

class EmptyBookListCallbacks implements BookListCallbacks.Callback
{
    final ActivityBookListCreater creater;

    EmptyBookListCallbacks(ActivityBookListCreater creater)
    {
        this.creater = creater;
    }

    @Override
    public void onSuccess(int id)
    {

    }

    @Override
    public void onError(int code, String message)
    {

    }
}
