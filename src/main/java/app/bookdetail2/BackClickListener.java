/*
 * Handles the title bar's back icon by asking the store fragment manager to pop the top fragment
 * with animation.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class BackClickListener implements View.OnClickListener {
    final CategoryDetailFragment f;

    BackClickListener(CategoryDetailFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        BookStoreFragmentManager.getInstance().popWithAnimation(true);
    }
}
