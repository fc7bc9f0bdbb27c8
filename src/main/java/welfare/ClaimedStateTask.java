/*
 * Runs on the detail fragment's handler after a repeatable claim succeeds, relabelling the button
 * as got and giving it the gray filled background.
 */
package welfare;

import com.jhq.fenai.R;

class ClaimedStateTask implements Runnable {
    final ClaimCallback owner;

    ClaimedStateTask(ClaimCallback callback) {
        this.owner = callback;
    }

    public void run() {
        this.owner.owner.button.setText(R.string.got);
        this.owner.owner.button.setBackgroundDrawable(this.owner.owner.owner.getActivity().getResources().getDrawable(R.drawable.bg_corner_gray_fill_ddddd));
    }
}
