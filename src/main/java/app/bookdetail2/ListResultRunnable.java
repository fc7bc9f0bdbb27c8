/*
 * Applies a loaded result list to a BaseStoreFragment's adapter, skipping it once the activity is
 * gone, and calls showError on the fragment first.
 */
package app.bookdetail2;

import java.util.List;

class ListResultRunnable implements Runnable {
    final BaseStoreFragment f;
    final List items;

    ListResultRunnable(BaseStoreFragment baseStoreFragment, List items) {
        f = baseStoreFragment;
        this.items = items;
    }

    @Override
    public void run() {
        if(f.isActivityGone()){
            return;
        }
        f.showError();
        f.adapter.setData(items);
    }
}
