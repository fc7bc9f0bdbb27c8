/*
 * Claims the gift of one finished but undrawn daily task row. On click, the presenter's
 * claimReward gets the detail's footerText, this task's giftId and the row's button, plus a
 * GetGiftCallback that updates that button.
 */
package welfare;

import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.active.bean.ActiveDetailBean;
import com.torbedor.iReader.active.bean.ActiveTaskBean;

class GetGiftClickListener implements View.OnClickListener {
    final TextView button;
    final ActiveDetailBean giftData;
    final ActiveTaskBean gift;
    final WelfareDetailFragment owner;

    GetGiftClickListener(WelfareDetailFragment fragment, ActiveDetailBean data, ActiveTaskBean task, TextView textView) {
        this.owner = fragment;
        this.giftData = data;
        this.gift = task;
        this.button = textView;
    }

    public void onClick(View view) {
        this.owner.presenter.claimReward(this.giftData.footerText, this.gift.giftId, this.button, new GetGiftCallback(this));
    }
}
