/*
 * Opens the book detail for a tapped guess-you-like item. It logs a click, reads the BookSummary
 * at the tapped position from the list given at construction, and asks BookStoreFragmentManager to
 * start a fragment with the book id, title and cover path in a Bundle. It then logs a
 * sign_operation event carrying the book id.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookSummary;

import java.util.List;

import app.bookdetail2.BookDetailFragment;

class GuessLikeItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySign activity;
    final List items;
    
    GuessLikeItemClickListener(ActivitySign activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        BEvent.gaEvent("guesslike", "click", null, null);
        int index = position;
        // position is used directly as the list index, so the list must follow the adapter's order
        // with no header rows. Any element that is not a BookSummary throws ClassCastException.
        BookSummary book = (BookSummary)this.items.get(index);
        Bundle bundle = new Bundle();
        bundle.putString(BookDetailFragment.bookIdKey, book.id);
        bundle.putString("TITLE_NAME", book.name);
        bundle.putString(BookDetailFragment.coverPathKey, book.cover);
        BookStoreFragmentManager.getInstance().startFragment(1, bundle);
        BEvent.umEvent("sign_operation", UmengParams.buildParams("operation", "click_book", "book_id", book.id));
    }

}
