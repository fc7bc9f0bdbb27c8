/*
 * Hides loadingProgress with INVISIBLE, so it keeps its layout space.
 */
package welfare;

import android.view.View;

class HideViewRunnable implements Runnable {
    final WelfareHomeFragment fragment;

    HideViewRunnable(WelfareHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.loadingProgress.setVisibility(View.INVISIBLE);
    }
}
