/*
 * Click handler for the title bar's back icon; it pops the current fragment through the shared
 * book-store fragment manager.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class BackButtonListener implements View.OnClickListener {
    final CategoryHomeFragment owner;

    BackButtonListener(CategoryHomeFragment instance) {
        owner = instance;
    }

    @Override
    public void onClick(View v){
       BookStoreFragmentManager.getInstance().popFragment();
    }
};
