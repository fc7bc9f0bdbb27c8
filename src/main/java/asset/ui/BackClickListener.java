/*
 * Handles the title bar's back icon by popping the top fragment from BookStoreFragmentManager;
 * onClick does not read the stored owner.
 */
package asset.ui;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class BackClickListener implements View.OnClickListener {
    final AssetBookDetailFragment owner;

    BackClickListener(AssetBookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BookStoreFragmentManager.getInstance().popFragment();
    }
}
