/*
 * Shares a book into the community screen by starting ActivityCourtyard with a one-item BookItem2
 * list built from the book request. It needs no session, so isSessionValid is always true and
 * author does nothing.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookclub.ActivityCourtyard;

import app.community.model.BookItem2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享到社区
 *
 */
public class ShareCourtyard extends ShareBase
{
    public int mBookID;

    public String mBookCover;

    public String mBookName;

    protected ShareCourtyard(Context ctx, MessageReq req)
    {
        super(ctx, req);

        // The constructor assumes a MessageReqBook; any other request type throws
        // ClassCastException.
        MessageReqBook r = (MessageReqBook) req;
        this.mBookID = r.mBookId;
        this.mBookCover = r.mImageFilePath;
        this.mBookName = r.mBookName;
    }

    @Override
    public boolean isSessionValid()
    {
        return true;
    }

    @Override
    public void onShare()
    {
        Activity activity = APP.getCurrActivity();
        // With no current activity nothing starts and no status event is sent.
        if (activity != null)
        {
            Intent intent = new Intent(APP.getCurrActivity(), ActivityCourtyard.class);
            List<BookItem2> list = new ArrayList<BookItem2>();
            BookItem2 book = new BookItem2();
            book.bookId = mBookID;
            book.imageUrl = mBookCover;
            book.name = mBookName;
            list.add(book);
            // ArrayList is Serializable, so the list travels under the "DATA" key.
            intent.putExtra("DATA", (Serializable) list);
            activity.startActivity(intent);
        }
    }

    @Override
    public void author()
    {
    }
}
