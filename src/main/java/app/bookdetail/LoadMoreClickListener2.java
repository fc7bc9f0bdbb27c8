/*
 * When the load-more view is tapped, asks the channel fragment's data loader to load the comment
 * list, if the fragment is still reachable.
 */
package app.bookdetail;

import android.view.View;

import app.bookdetail2.ChannelFragment;

class LoadMoreClickListener2 implements View.OnClickListener {
    final HomeStoreAdapter outer;

    LoadMoreClickListener2(HomeStoreAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        ChannelFragment callback = outer.mCallbackRef.get();
        if (callback != null) {
            callback.getDataLoader().loadCommentList();
        }
    }
}
