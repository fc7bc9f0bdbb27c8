/*
 * Back-button handler for the title bar of BookListFragment; each click pops the top fragment from
 * the shared BookStoreFragmentManager.
 */
package app.community.ui;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class BackClickListener implements View.OnClickListener {
    final BookListFragment fragment;

    BackClickListener(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BookStoreFragmentManager.getInstance().popFragment();
    }
}
