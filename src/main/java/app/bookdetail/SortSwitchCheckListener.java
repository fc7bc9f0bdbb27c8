/*
 * Stores a switch change as the tag's visibility and sets the adapter's moved flag, so hasMoved
 * reports a change even when no row was dragged.
 */
package app.bookdetail;

import android.widget.CompoundButton;

import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;

class SortSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SortAdapter outer;
    final BookStoreTag item;

    SortSwitchCheckListener(SortAdapter outer, BookStoreTag item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        outer.moved = true;
        item.setVisible(isChecked);
    }
}
