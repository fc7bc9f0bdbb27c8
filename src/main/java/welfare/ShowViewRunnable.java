/*
 * Makes the fragment's loadingProgress visible when run.
 */
package welfare;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final WelfareHomeFragment fragment;

    ShowViewRunnable(WelfareHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.loadingProgress.setVisibility(View.VISIBLE);
    }
}
