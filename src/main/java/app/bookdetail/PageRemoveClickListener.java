/*
 * Requests more replies for a comment thread. It marks the clicked view's PagingState as loading
 * and refreshes the list so that state shows, then asks the channel fragment's data loader for the
 * next page, anchored one row above this one.
 */
package app.bookdetail;

import android.view.View;

import app.bookdetail2.ChannelFragment;
import com.torbedor.iReader.nativeBookStore.model.PagingState;

class PageRemoveClickListener implements View.OnClickListener {
    final HomeStoreAdapter adapter;
    final int position;

    PageRemoveClickListener(HomeStoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PagingState state = (PagingState) v.getTag();
        state.loading = true;
        adapter.refreshDiff();
        ChannelFragment fragment = adapter.mCallbackRef.get();
        if (fragment != null) {
            fragment.getDataLoader().loadMoreReplies(state.hint, state.state, state.count, position - 1);
        }
    }
}
