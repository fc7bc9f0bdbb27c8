/*
 * Requests the next page of replies for a comment. It marks the row's PagingState as loading and
 * refreshes the list. It then passes the state's hint, state and count, plus the row above the
 * tapped one, to the adapter's listener.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.PagingState;

class LoadMoreClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final int position;

    LoadMoreClickListener(CommentListAdapter adapter, int pos) {
        owner = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        PagingState state = (PagingState) v.getTag();
        // The flag is set before notifyDataSetChanged so the redraw already sees the loading
        // state.
        state.loading = true;
        owner.notifyDataSetChanged();
        owner.listener.loadMoreReplies(state.hint, state.state, state.count, position - 1);
    }
}
