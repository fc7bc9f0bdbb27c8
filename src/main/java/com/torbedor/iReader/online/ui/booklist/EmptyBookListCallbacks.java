/*
 * A book-list callback that does nothing: onSuccess and onFailure both ignore their arguments, and
 * nothing here reads the stored creater.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;

class EmptyBookListCallbacks implements BookListCallbacks.CreateListener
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
    public void onFailure(int code, String message)
    {

    }
}
