/*
 * Forwards a long press on a chapter row to the owner's chapListener, passing the row view, its
 * adapter item, the adapter and the position.
 */
package app.reader.chapter;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickOpener implements AdapterView.OnItemLongClickListener {
    final ChapterListPanel owner;

    ItemLongClickOpener(ChapterListPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.chapListener != null) {
            owner.chapListener.onItemLongClick(view, owner.chapAdapter.getItem(position), owner.chapAdapter, position);
        }
        // Returning true marks the long press as consumed, so no click follows, even when no
        // listener is set.
        return true;
    }
}
