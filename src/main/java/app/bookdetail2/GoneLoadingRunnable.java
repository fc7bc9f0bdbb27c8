/*
 * Hides the detail fragment's loading view, reached through the AnimationEndListener that posted
 * it, and logs that the end-of-animation hide ran.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.tools.LOG;

class GoneLoadingRunnable implements Runnable {

    final AnimationEndListener owner;

    GoneLoadingRunnable(AnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.loadingView.setVisibility(View.GONE);
        LOG.I("LoadingView", "animation end gone");
    }
}
