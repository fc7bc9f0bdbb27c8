/*
 * Retry button handler for the error view. It calls loadData, the same path as pull-to-refresh.
 */
package welfare;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final MissionRewardFragment fragment;

    RetryClickListener2(MissionRewardFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.loadData();
    }
}
