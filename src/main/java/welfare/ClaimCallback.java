/*
 * Receives the presenter's claim result for the repeatable gift button and posts ClaimedStateTask
 * on the detail fragment's handler, which marks the button as claimed.
 */
package welfare;

import android.widget.TextView;

import app.mission.MissionTargetPresenter;

class ClaimCallback implements MissionTargetPresenter.TargetClaimListener {
    final ClaimClickListener owner;

    ClaimCallback(ClaimClickListener listener) {
        this.owner = listener;
    }

    public void onClaimed(TextView textView) {
        this.owner.owner.handler.post(new ClaimedStateTask(this));
    }
}
