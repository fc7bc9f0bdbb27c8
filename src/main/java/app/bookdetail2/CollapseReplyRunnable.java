/*
 * Runs on the handler after removeComment and clears the loading flag on the paging item that
 * follows the given position, so that item stops showing as loading.
 */
package app.bookdetail2;

import com.torbedor.iReader.nativeBookStore.model.PagingState;
import com.torbedor.iReader.nativeBookStore.model.StoreItem;

class CollapseReplyRunnable implements Runnable {
    private final BookCommentFragment owner;
    private final int position;

    CollapseReplyRunnable(BookCommentFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        if (owner.isActivityGone()) return;
        // Any exception, such as a non-StoreItem entry, is swallowed and leaves the list as it
        // was.
        try {
            // The paging item for the comment at position sits at position + 1. The bounds check
            // stops a read past the last item.
            if (position + 1 < owner.adapter.getCount()) {
                PagingState paging = ((StoreItem) owner.adapter.getItem(position + 1)).state;
                if (paging != null) {
                    paging.loading = false;
                    owner.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ignore) {
        }
    }
}
