/*
 * Collapses expanded replies in the adapter's item list, using the PagingState stored as the
 * clicked view's tag to decide how many rows to drop.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.PagingState;

class CommentCollapseClickListener implements View.OnClickListener {
    final HomeStoreAdapter adapter;
    final int position;

    CommentCollapseClickListener(HomeStoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PagingState state = (PagingState) v.getTag();

        // By default the backward search starts one row up; when state is above 2 it starts
        // (state-2)*count rows up, e.g. state 4, count 5, position 30 gives 20.
        int startIndex = position - 1;
        if (state.state > 2 && state.count > 0) {
            startIndex = position - (state.state - 2) * state.count;
        }

        // Walk back to the nearest comment item
        while (startIndex >= 0 && !"comment_item".equals(adapter.mItems.get(startIndex).mStyle)) {
            startIndex--;
        }

        if (startIndex >= 0) {
            // Keeps the comment and its first count replies and removes each row after them up to
            // this one, always at the same index; e.g. comment at 18, count 5 removes rows 24 to
            // 29.
            int start = startIndex + state.count + 1;
            for (int i = start; i < position; i++) {
                adapter.mItems.remove(start);
            }

            state.reset();
            adapter.refreshDiff();
        }

    }
}
