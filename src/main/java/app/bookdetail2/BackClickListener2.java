/*
 * Pops the current store fragment when the title bar's back icon is tapped, so the comment screen
 * closes through the store's fragment manager.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class BackClickListener2 implements View.OnClickListener {
    private final BookCommentFragment owner;

    BackClickListener2(BookCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BookStoreFragmentManager.getInstance().popFragment();
    }
}
