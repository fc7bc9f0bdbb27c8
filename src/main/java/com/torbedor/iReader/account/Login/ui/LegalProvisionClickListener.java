/*
 * Click handler that opens ActivityLegalProvision from the host fragment's LoginMailActivity,
 * using a slide-left transition.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.ActivityLegalProvision;
import com.torbedor.iReader.tools.Util;

class LegalProvisionClickListener implements View.OnClickListener {

    final LoginMailBaseFragment fragment;

    LegalProvisionClickListener(LoginMailBaseFragment host) {
        this.fragment = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ActivityLegalProvision.class);
        fragment.startActivity(intent);
        // The transition is set right after startActivity so it replaces the default animation for
        // this launch.
        Util.overridePendingTransition(fragment.activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
