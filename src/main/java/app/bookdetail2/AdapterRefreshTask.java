/*
 * Delayed second step of a non-refresh list rebind in CategoryHomeFragment: it turns adapter
 * animation back on, sets the new group items and redraws the whole list.
 */
package app.bookdetail2;

import java.util.List;

class AdapterRefreshTask implements Runnable {
    final CategoryHomeFragment owner;
    final List groupItems;

    AdapterRefreshTask(CategoryHomeFragment instance,List groupItems) {
        owner = instance;
        this.groupItems=groupItems;
    }

    @Override
    public void run(){
        // This runs REFRESH_DELAY_MS after bindDetailList cleared the list with animation off, so
        // animation is re-enabled before the items are set.
        owner.adapter.setAnimationDisabled(false);
        owner.adapter.setItems(groupItems);
        owner.adapter.notifyDataSetChanged();
    }
};
