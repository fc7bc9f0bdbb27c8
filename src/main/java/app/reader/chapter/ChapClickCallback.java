/*
 * After a chapter is chosen, refreshes every chapter row that is on screen so each shows its new
 * state. The chapter index and offset are not used.
 */
package app.reader.chapter;

import android.widget.ListView;

import com.torbedor.iReader.ui.window.WindowUIChapList;

import com.jhq.fenai.R;

class ChapClickCallback implements WindowUIChapList.ChapSelectListener {
    final ChapterListPanel owner;

    ChapClickCallback(ChapterListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onChapSelected(int chapterIndex, int offset) {
        ListView listView = (ListView) owner.listContainer.findViewById(R.id.list_id);
        int childCount = listView.getChildCount();
        // getChildCount counts only the rows currently laid out, not every adapter item, and rows
        // whose holder has no chapterItem are skipped.
        for (int i = 0; i < childCount; i++) {
            ChapListAdapter.ChapterViewHolder holder = (ChapListAdapter.ChapterViewHolder) listView.getChildAt(i).getTag();
            if (holder.chapterItem != null) {
                holder.updateState();
            }
        }
    }
}
