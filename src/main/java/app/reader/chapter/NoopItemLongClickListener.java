/*
 * Swallows long presses on list rows by returning true for every one, so Android treats each press
 * as handled and fires no click afterwards.
 */
package app.reader.chapter;

import android.view.View;
import android.widget.AdapterView;

class NoopItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChapterListPanel owner;

    NoopItemLongClickListener(ChapterListPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.chapListener != null) {
        }
        return true;
    }
}
