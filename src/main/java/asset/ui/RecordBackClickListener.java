/*
 * Pops the top fragment from BookStoreFragmentManager when the record screen's back icon is
 * clicked; the owner field is kept but never read.
 */
package asset.ui;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class RecordBackClickListener implements View.OnClickListener {
    final AssetRecordFragment owner;

    RecordBackClickListener(AssetRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BookStoreFragmentManager.getInstance().popFragment();
    }
}
