/*
 * Handles clicks on the first button of the gift claim layout when the gift is not repeatable. It
 * passes the detail's ruleText to NativeUrlHandler.handleUrl with a null second argument.
 */
package welfare;

import android.view.View;

import com.torbedor.iReader.active.bean.ActiveDetailBean;
import com.torbedor.iReader.online.NativeUrlHandler;

class GiftDetailClickListener implements View.OnClickListener {
    final ActiveDetailBean giftData;
    final WelfareDetailFragment owner;

    GiftDetailClickListener(WelfareDetailFragment fragment, ActiveDetailBean data) {
        this.owner = fragment;
        this.giftData = data;
    }

    public void onClick(View view) {
        NativeUrlHandler.handleUrl(this.giftData.ruleText, null);
    }
}
