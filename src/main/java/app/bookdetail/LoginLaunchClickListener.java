/*
 * Opens the login screen from whichever activity is current, marks the launch as coming from
 * Person, and plays the options panel slide animation.
 */
package app.bookdetail;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class LoginLaunchClickListener implements View.OnClickListener {
    final HomeStoreAdapter outer;

    LoginLaunchClickListener(HomeStoreAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // With no current activity the tap is ignored.
        if (APP.getCurrActivity() != null) {
            final Intent intent = new Intent(APP.getCurrActivity(), LoginActivity.class);
            intent.putExtra("LauncherBy", LauncherByType.Person);
            // Started for a result, so the answer returns to the current activity's
            // onActivityResult under request code 28672.
            APP.getCurrActivity().startActivityForResult(intent, 28672);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.options_panel_enter, R.anim.options_panel_out);
        }
    }
}
