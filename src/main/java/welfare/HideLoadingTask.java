/*
 * Posted by onDetailError, which ShowDataTask and ShowErrorTask both call. It closes the app-wide
 * progress dialog and hides the page spinner.
 */
package welfare;

import android.view.View;

import com.torbedor.iReader.app.APP;

class HideLoadingTask implements Runnable {
    final WelfareDetailFragment owner;

    HideLoadingTask(WelfareDetailFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        APP.hideProgressDialog();
        this.owner.loadingProgress.setVisibility(View.INVISIBLE);
    }
}
