/*
 * Opens the VIP account home screen with a push-left transition when a current activity exists;
 * otherwise the tap does nothing.
 */
package app.bookdetail;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.vip.VipAccountHomeActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class VipHomeClickListener implements View.OnClickListener {
    final HomeStoreAdapter outer;

    VipHomeClickListener(HomeStoreAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (APP.getCurrActivity() != null) {
            Intent intent = new Intent(APP.getCurrActivity(), VipAccountHomeActivity.class);
            // The transition call follows startActivity directly so that it applies to this
            // launch.
            APP.getCurrActivity().startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
