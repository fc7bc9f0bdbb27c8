/*
 * Serves as the retry action of the detail page's loading-error view, so a tap asks the presenter
 * to load the same activity id again.
 */
package welfare;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WelfareDetailFragment owner;

    RetryClickListener(WelfareDetailFragment fragment) {
        this.owner = fragment;
    }

    public void onClick(View view) {
        this.owner.presenter.loadTarget(this.owner.activityId);
    }
}
