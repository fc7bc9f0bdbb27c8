/*
 * Opens the "more" page for the current book. The book id is read from the adapter's action
 * handler and sent in a bundle to fragment 10, and an analytics event is logged.
 */
package app.bookdetail;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class MoreBooksClickListener implements View.OnClickListener {

    private final BookDetailCommentAdapter host;

    MoreBooksClickListener(BookDetailCommentAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        //选择更多
        final Bundle bundle = new Bundle();
        // The action handler is used without a null check, unlike ReloadClickListener.
        bundle.putString("bookId", host.actionHandler.getBookId());
        BookStoreFragmentManager.getInstance().startFragment(10, bundle);
        BEvent.gaEvent("KORdetails","KORdetails_more",null,null);
    }
}
