/*
 * Closes the chapter list on a tap on any row, the same as CloseAfterItemClickListener. The
 * position and id are ignored.
 */
package app.reader.chapter;

import android.view.View;
import android.widget.AdapterView;

class CloseOnItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterListPanel owner;

    CloseOnItemClickListener(ChapterListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.chapList.close();
        if (owner.chapListener != null) {
        }
    }
}
