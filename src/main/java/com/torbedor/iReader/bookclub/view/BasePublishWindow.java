/*
 * Shared base for the publish windows: it owns the book adapter, the SendCommentListener and the
 * content view that subclasses inflate in build. The adapter's add item reaches selectBook through
 * PublishClickListener, which opens the shelf picker for a result. The picked books come back in
 * through setSelectedBooks.
 */
package com.torbedor.iReader.bookclub.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookclub.ActivityBookShelfSelectBook;
import com.torbedor.iReader.ui.window.WindowBase;

import app.courtyard.BookPublishAdapter;
import app.community.model.BookItem2;

import java.io.Serializable;
import java.util.List;

public class BasePublishWindow extends WindowBase {
    protected Fragment fragment;
    protected BookPublishAdapter bookAdapter;
    protected SendCommentListener listener;
    protected View contentView;

    public BasePublishWindow(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        bookAdapter = new BookPublishAdapter(context);
        // Clicks on the adapter's add item call selectBook on this window.
        bookAdapter.setAddClickListener(new PublishClickListener(this));
    }

    public void selectBook() {
        BEvent.gaEvent("publish_page", "addbook", "click", null);
        Intent intent = new Intent(APP.getCurrActivity(), ActivityBookShelfSelectBook.class);
        intent.putExtra("selected", (Serializable) bookAdapter.getBooks());
        // Started through the fragment, so request code 5 is delivered to that fragment's
        // onActivityResult rather than the activity's; the current books go along under
        // "selected".
        fragment.startActivityForResult(intent, 5);
    }

    public void setBookContentPadding(int pad) {
        bookAdapter.setPadding(pad);
    }

    public void setSelectedBooks(List<BookItem2> books) {
        // Null books are ignored, leaving the adapter's list as it was.
        if (bookAdapter != null && books != null) {
            bookAdapter.setBooks(books);
        }
    }

    public void setSendCommentListener(SendCommentListener l) {
        listener = l;
    }

    public interface SendCommentListener {
        public void onSend(String content, List<BookItem2> books, int type);

        public void onAddBook();
    }
}
