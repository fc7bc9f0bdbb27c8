/*
 * Consumes every long press on a list row by returning true, so no click follows, and takes no
 * other action.
 */
package app.reader.chapter;

import android.view.View;
import android.widget.AdapterView;

class NoopItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final ChapterListPanel owner;

    NoopItemLongClickListener2(ChapterListPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.chapListener != null) {
        }
        return true;
    }
}
