/*
 * Closes the chapter list whenever any row is tapped. The tapped position and id are not used.
 */
package app.reader.chapter;

import android.view.View;
import android.widget.AdapterView;

class CloseAfterItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterListPanel owner;

    CloseAfterItemClickListener(ChapterListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes on every tap, whether or not chapListener is set.
        owner.chapList.close();
        if (owner.chapListener != null) {
        }
    }
}
