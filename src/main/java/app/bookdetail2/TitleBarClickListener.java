/*
 * Handles taps on the book list's title bar icon by popping the top fragment from
 * BookStoreFragmentManager, whatever view was tapped.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class TitleBarClickListener implements View.OnClickListener {
    final BookListFragment fragment;

    TitleBarClickListener(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BookStoreFragmentManager.getInstance().popFragment();
    }
}
