/*
 * Ends the cover flight by showing the cover container, queuing removal of the flying cover view
 * and clearing coverFlying.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.tools.LOG;

class LoadingAnimRunnable implements Runnable {
    final LoadingAnimListener parent;

    LoadingAnimRunnable(LoadingAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.coverContainer.setVisibility(View.VISIBLE);
        parent.owner.handler.post(new RemoveLoadingViewRunnable(this));
        parent.owner.coverFlying = false;
        // With no bookDetail yet, the loading view is shown. showBookDetail still runs whenever
        // loadingState is false, even when the detail is null.
        if (parent.owner.bookDetail == null) {
            parent.owner.loadingView.setVisibility(View.VISIBLE);
            LOG.I("LoadingView", "animation end visible");
        }
        if (!parent.owner.loadingState) {
            parent.owner.showBookDetail(parent.owner.bookDetail);
        }
    }
}
