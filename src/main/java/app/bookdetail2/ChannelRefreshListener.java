/*
 * Handles swipe-to-refresh by clearing the fragment's needRefresh flag, so onResume won't reload
 * again, and forcing a reload of its channel.
 */
package app.bookdetail2;

import android.support.v4.widget.SwipeRefreshLayout;

class ChannelRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final ChannelFragment fragment;

    ChannelRefreshListener(ChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.needRefresh = false;
        fragment.presenter.loadBooksForce(fragment.channelId, true);
    }
}
