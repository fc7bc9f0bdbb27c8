/*
 * Starts a claim from the repeatable gift button of the gift claim layout. On click, the detail
 * fragment's presenter is asked to claim with the detail's footerText and footerLink, and gets a
 * ClaimCallback for the result.
 */
package welfare;

import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.active.bean.ActiveDetailBean;

class ClaimClickListener implements View.OnClickListener {
    final TextView button;
    final ActiveDetailBean giftData;
    final WelfareDetailFragment owner;

    ClaimClickListener(WelfareDetailFragment fragment, ActiveDetailBean data, TextView textView) {
        this.owner = fragment;
        this.giftData = data;
        this.button = textView;
    }

    public void onClick(View view) {
        this.owner.presenter.claimReward(this.giftData.footerText, this.giftData.footerLink, this.button, new ClaimCallback(this));
    }
}
