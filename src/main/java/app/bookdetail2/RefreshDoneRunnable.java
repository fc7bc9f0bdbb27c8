/*
 * Stops the spinner and shows the list, then posts HideErrorRunnable so the error panel is hidden
 * on a later handler pass.
 */
package app.bookdetail2;

import android.view.View;

class RefreshDoneRunnable implements Runnable {
    final BaseStoryFragment f;

    RefreshDoneRunnable(BaseStoryFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        f.refreshLayout.setRefreshing(false);
        f.recyclerView.setVisibility(View.VISIBLE);
        f.handler.post(new HideErrorRunnable(this));
    }
}
