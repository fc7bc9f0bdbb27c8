/*
 * Makes the detail page spinner visible when the presenter reports loading; HideLoadingTask hides
 * it again.
 */
package welfare;

import android.view.View;

class ShowLoadingTask implements Runnable {
    final WelfareDetailFragment owner;

    ShowLoadingTask(WelfareDetailFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        this.owner.loadingProgress.setVisibility(View.VISIBLE);
    }
}
