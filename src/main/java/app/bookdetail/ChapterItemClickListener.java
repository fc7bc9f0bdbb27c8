/*
 * Forwards a chapter row click, with the row view carrying its ChapterBean tag, to the adapter's
 * listener.
 */
package app.bookdetail;

import android.view.View;

class ChapterItemClickListener implements View.OnClickListener {

    private final ChapterAdapter adapter;

    ChapterItemClickListener(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onFooterBound(v);
    }

}
